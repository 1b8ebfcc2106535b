/*
 * Receives a set's progress from DiagnosticsCallback2: the set's start, the end of each activity
 * except the last, then the set's end.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;

public interface AtomicActivityListener {

    void onSetEvent(AtomicActivitySet activitySet);

    void onActivityEvent(AtomicActivity activity);

    void onFinished();

}
