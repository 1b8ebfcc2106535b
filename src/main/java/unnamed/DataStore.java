package unnamed;

/**
 * A store DataStoreHub writes each dispatched item into.
 */
public interface DataStore<T> {

    void put(T item);
}
