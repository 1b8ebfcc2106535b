/*
 * Payload presenter contract adding run control (start, stop, refresh, reset, isRunning) and a
 * ToggleItem list.
 */
package unnamed;

import java.util.List;

public interface TestingPresenter<V extends TestingView> extends PayloadPresenter<V> {
    boolean isRunning();

    void start();

    void stop();

    void refresh();

    void reset();

    List<ToggleItem> getItems();
}
