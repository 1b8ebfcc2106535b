package unnamed;

/**
 * Presenter that can also post a payload on behalf of its view.
 */
public interface PayloadPresenter<V extends DeviceView> extends Presenter<V> {
    void postPayload(Payload payload);
}
