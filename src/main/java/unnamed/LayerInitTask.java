/*
 * Base for the layer setup tasks: a Runnable holding the callback, which may be null, that is told
 * which layer finished.
 */
package unnamed;

public abstract class LayerInitTask<T> implements Runnable {
    public final LayerInitCallback callback;

    public LayerInitTask(LayerInitCallback callback) {
        this.callback = callback;
    }

    public enum LayerType {
        Data, Business, Cross
    }
}
