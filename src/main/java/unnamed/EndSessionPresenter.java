/*
 * Presenter type for end-session views; adds nothing beyond PayloadPresenter.
 */
package unnamed;

public interface EndSessionPresenter<V extends EndSessionView> extends PayloadPresenter<V> {
}
