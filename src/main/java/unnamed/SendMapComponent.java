package unnamed;

/**
 * What of the stored results and user selections is sent to the server.
 */
public interface SendMapComponent {

    class SendMapModule {
        final AtomicActivityStorage storage;
        final DataStoreHub hub;

        public SendMapModule(AtomicActivityStorage storage, DataStoreHub hub) {
            this.storage = storage;
            this.hub = hub;
        }
    }
}
