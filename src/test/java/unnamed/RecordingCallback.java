package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The caller's side of a flow: keeps what the flow reports, in order. */
class RecordingCallback implements IAtomicActivityCallback {

    final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    volatile AtomicActivity last;

    @Override
    public void onAtomicActivityStarted(AtomicActivity atomicActivity) {
    }

    @Override
    public void onAtomicActivityFinished(AtomicActivity atomicActivity) {
        last = atomicActivity;
        reports.add("finished " + atomicActivity.action.actionID);
    }

    @Override
    public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError error) {
        last = atomicActivity;
        reports.add("error " + atomicActivity.action.actionID + " " + error.name());
    }

    @Override
    public AtomicActivityElementStatus getAtomicActivityStatus(String atomicActivityID) {
        return null;
    }

    @Override
    public void saveAtomicActivityStatus(String atomicActivityID, AtomicActivityElementStatus state) {
    }

    @Override
    public void saveAtomicActivity(AtomicActivity atomicActivity) {
    }
}
