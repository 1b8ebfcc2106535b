/*
 * Presenter contract for the main screen, which starts the workflow.
 */
package unnamed;

public interface MainPresenter<V extends MainView> extends Presenter<V> {
    void startWorkflow();
}
