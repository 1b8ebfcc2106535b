package unnamed;

/**
 * Presenter of the single-choice question screen: hands the user's answer to the workflow.
 */
public interface AlertPresenter<V extends AlertView> extends PayloadPresenter<V> {
}
