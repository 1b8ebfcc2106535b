package unnamed;

import android.support.v4.app.DialogFragment;

import com.fendevex.shindan.proCare.presentation.dialogs.TestDescriptionDialog;

import java.util.HashMap;

/**
 * Factory for {@link DialogFragment} dialog actions.
 * A singleton class.
 */
public class DialogRegistry {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DialogRegistry instance = new DialogRegistry();

    /**
     * Static but filled by the constructor, so it holds entries only once the single instance
     * exists.
     */
    private static HashMap<DialogId,DialogFragment> dialogs;

    /**
     * Getter for the singleton instance of the registry.
     * @return the singleton instance.
     */
    public static DialogRegistry getInstance() {
        return instance;
    }

    /**
     * Private c'tor as required per the singleton design pattern.
     */
    private DialogRegistry() {
        dialogs = new HashMap<>();

        // Only the test description dialog is registered; any other id yields null from getDialog.
        dialogs.put(DialogId.TEST_DESCRIPTION_DIALOG_ID, new TestDescriptionDialog());
    }

    /**
     * Returns the {@link DialogFragment} of a specific {@link DialogId}
     *
     * @param code dialog id code
     * @return The fragment, or null if none is registered for the id
     */
    public DialogFragment getDialog(String code) throws NullPointerException {
        // A new test description dialog is returned on every call; other ids come from the map.
        DialogId id = DialogId.fromCode(code);
        if (DialogId.TEST_DESCRIPTION_DIALOG_ID.equals(id)) {
            return new TestDescriptionDialog();
        }
        return dialogs.get(id);
    }
}
