/*
 * Screen operations a presenter can call: placing the view, showing messages and loading, hiding
 * progress and sizing.
 */
package unnamed;

import android.view.ViewGroup;

public interface DeviceView {

    void showInPanel(ViewGroup panel);

    void showMessageAt(int index, String message);

    void showInContainer(ViewGroup container);

    void showLoading();

    void hideProgress();

    void setSize(int width, int height);
}
