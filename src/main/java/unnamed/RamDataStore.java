/*
 * Keeps action requests in a Hashtable keyed by action name, so a later request with the same name
 * replaces the earlier one; Hashtable throws a NullPointerException for a null name.
 */
package unnamed;

import java.util.Hashtable;

public class RamDataStore implements DataStore<ActionRequest> {
    private Hashtable<String, ActionRequest> entries;

    public RamDataStore() {
        entries = new Hashtable<>(1);
    }

    @Override
    public void put(ActionRequest action) {
        entries.put(action.action, action);
    }
}
