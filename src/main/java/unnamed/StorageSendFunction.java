/*
 * Second step of the network-state chain: drains the observer's pending queue on every value, true
 * or false; on false the drain loop exits at once because the step before already set
 * networkConnected to false.
 */
package unnamed;

import io.reactivex.functions.Function;

final class StorageSendFunction implements Function {
    private final AtomicActivityStorageObserver storage;

    private StorageSendFunction(AtomicActivityStorageObserver storage) {
        this.storage = storage;
    }

    public static Function create(AtomicActivityStorageObserver storage) {
        return new StorageSendFunction(storage);
    }

    @Override
    public Object apply(Object input) throws Exception {
        Boolean connected = (Boolean) input;
        this.storage.sendAllPendingMessages();
        return connected;
    }
}
