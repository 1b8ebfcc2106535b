package unnamed;

/**
 * Presenter of the locked status screen: hands the user's answer to the workflow.
 */
public interface LockPresenter<V extends LockView> extends PayloadPresenter<V> {
}
