package unnamed;

/**
 * Presenter of the device info screen: hands the user's answer to the workflow.
 */
public interface ContentPresenter<V extends ContentView> extends PayloadPresenter<V> {
}
