/*
 * First step of the network-state chain: casts each value to Boolean, logs it, stores it in the
 * observer's networkConnected and passes it on unchanged.
 */
package unnamed;

import io.reactivex.functions.Function;

import com.dordefen.bonsai.Bonsai;

final class StorageNetworkFunction implements Function {
    private final AtomicActivityStorageObserver storage;

    private StorageNetworkFunction(AtomicActivityStorageObserver storage) {
        this.storage = storage;
    }

    public static Function create(AtomicActivityStorageObserver storage) {
        return new StorageNetworkFunction(storage);
    }

    @Override
    public Object apply(Object input) throws Exception {
        // A null value fails when unboxed into the boolean field.
        Boolean connected = (Boolean) input;
        Bonsai.d("AAStorageObserver", "networkDisposable value: " + connected);
        this.storage.networkConnected = connected;
        return connected;
    }
}
