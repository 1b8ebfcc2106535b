package unnamed;

import android.support.v4.app.Fragment;

/**
 * Main view that swaps fragments and can close the app.
 */
public interface MainView extends DeviceView {

    /**
     * Display a screen fragment.
     *
     * @param fragment The {@link Fragment} to show.
     * @param tag      Fragment tag
     * @param resetBc  Display flag passed along with the fragment
     */
    void showFragment(Fragment fragment, String tag, boolean resetBc);


    /**
     * Called when the workflow sends its close app screen id.
     */
    void closeApp();
}
