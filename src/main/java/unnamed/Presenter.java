package unnamed;

/**
 * Lifecycle contract for presenters: attach a view, then detach it.
 */
public interface Presenter<V extends DeviceView> {

    void attachView(V view);

    void detachView();
}
