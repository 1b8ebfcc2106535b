/*
 * Contract shared by the in-memory and file backends: init receives the Context first, then
 * statuses are read and written by uuid, and activities and sets are saved.
 */
package unnamed;

import android.content.Context;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

public interface StorageBackend {

    void init(Context context);

    AtomicActivityElementStatus getStatus(String uuid);
    void setStatus(String uuid, AtomicActivityElementStatus status);

    void saveActivity(AtomicActivity activity);
    void saveActivitySet(AtomicActivitySet activitySet);

}
