/*
 * Keeps statuses, activities and sets in three Hashtables keyed by uuid. A later save under the
 * same uuid replaces the earlier one, and nothing is kept beyond the process.
 */
package unnamed;

import android.content.Context;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

import java.util.Hashtable;

public class InMemoryStorage implements StorageBackend {

    private final int capacity = 100;

    /**
     * The capacity of 100 is only the initial table size, and the tables grow past it. Hashtable
     * throws NullPointerException for null keys and values, so a null status or uuid throws.
     */
    private Hashtable<String, AtomicActivityElementStatus> statuses = new Hashtable<>(capacity);
    private Hashtable<String, AtomicActivity> activities = new Hashtable<>(capacity);
    private Hashtable<String, AtomicActivitySet> activitySets = new Hashtable<>(capacity);

    public InMemoryStorage() {

    }

    @Override
    public void init(Context context) {
        // no context required
    }

    @Override
    public AtomicActivityElementStatus getStatus(String uuid) {
        return statuses.get(uuid);
    }

    @Override
    public void setStatus(String uuid, AtomicActivityElementStatus status) {
        statuses.put(uuid, status);
    }

    @Override
    public void saveActivity(AtomicActivity activity) {
        activities.put(activity.uuid, activity);
    }

    @Override
    public void saveActivitySet(AtomicActivitySet activitySet) {
        activitySets.put(activitySet.uuid, activitySet);
    }

}
