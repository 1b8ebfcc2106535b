package unnamed;

/**
 * The check-up app's data-layer component, held by App (getDataComponent()).
 */
public interface DataComponent {

    PrefsComponent prefs();

    class DataModule {
        final OperationsComponent operations;
        final PolicyComponent policy;
        final PrefsComponent prefs;

        public DataModule(OperationsComponent operations, PolicyComponent policy, PrefsComponent prefs) {
            this.operations = operations;
            this.policy = policy;
            this.prefs = prefs;
        }
    }
}
