/*
 * Presenter type for info views; adds nothing beyond PayloadPresenter.
 */
package unnamed;

public interface InfoPresenter<V extends InfoView> extends PayloadPresenter<V> {
}
