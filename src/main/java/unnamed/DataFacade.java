package unnamed;

/**
 * The check-up app's data layer: DataLayerInitTask hands it the data component; Store is the
 * key-value storage its users read and write, the data layer's preferences.
 */
public class DataFacade {
    private static final DataFacade instance = new DataFacade();

    private DataComponent dataComponent;

    public static DataFacade getInstance() {
        return instance;
    }

    public void setDataComponent(DataComponent dataComponent) {
        this.dataComponent = dataComponent;
    }

    public DataComponent getDataComponent() {
        return dataComponent;
    }

    public Store getStore() {
        return dataComponent.prefs();
    }

    /** Values kept under a key. */
    public interface Store {

        StoredValue get(StorageKey key);

        void put(StorageKey key, String value);

        void remove(StorageKey[] keys);
    }
}
