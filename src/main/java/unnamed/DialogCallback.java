package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Implemented by screens that can host a dialog fragment.
 */
public interface DialogCallback {
    /**
     * Display a screen dialog.
     *
     * @param dialog The {@link DialogFragment} to show.
     */
    void showDialog(DialogFragment dialog);
}
