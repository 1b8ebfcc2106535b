/*
 * Tracks one atomic activity set started by AtomicActivitySetRunner. It counts the set's pending
 * ids down as activities and flows end, keeps statuses in AtomicActivityStorage and informs the
 * listener. The first reported start marks the set RUNNING. Each end stores the activity and
 * removes its uuid, then either reports that activity or, for the last one, marks the set
 * FINISHED, saves it to every backend and calls onFinished. Flows report through the wrapper from
 * forFlow, which renames each end to the flow's uuid so it matches the flow's pending id.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityFlow;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.dordefen.bonsai.Bonsai;

import java.util.List;

public class DiagnosticsCallback2 implements IAtomicActivityCallback {

    private final String tag = "DiagnosticsCallback";

    private AtomicActivitySet activitySet;
    private List<String> pendingIds;
    /**
     * Set on the first start report and never reset; it marks that the set's start has been
     * announced.
     */
    private volatile boolean finished;

    private AtomicActivityListener listener;

    public DiagnosticsCallback2(AtomicActivitySet activitySet, AtomicActivityListener listener) {

        this.activitySet = activitySet;
        this.listener = listener;

        pendingIds = this.activitySet.getAtomicActivitiesIDs();
        finished = false;
    }

    @Override
    public synchronized void onAtomicActivityStarted(AtomicActivity atomicActivity) {
        // Only the first start in the whole set, flows included, sets RUNNING and calls
        // onSetEvent; later starts do nothing.
        if(!finished) {
            AtomicActivityStorage.getInstance().setStatus(activitySet.uuid, AtomicActivityElementStatus.RUNNING);
            if(listener != null) {
                listener.onSetEvent(activitySet);
            }

            finished = true;
        }
    }

    @Override
    public void onAtomicActivityFinished(AtomicActivity atomicActivity) {
        saveAtomicActivityStatus(atomicActivity.uuid, AtomicActivityElementStatus.FINISHED);
        onActivityDone(atomicActivity);
    }

    @Override
    public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError atomicActivityError) {
        // Set before either branch, so the stored activity carries the error even when it is
        // counted as a success.
        atomicActivity.error = atomicActivityError;
        // An error meaning Bluetooth is unavailable counts as a success: the object gets SUCCESS,
        // while the stored status becomes FINISHED.
        if (BluetoothErrorChecker.isBluetoothUnavailable(atomicActivityError)) {
            atomicActivity.atomicActivityElementStatus = AtomicActivityElementStatus.SUCCESS;
            onAtomicActivityFinished(atomicActivity);
        } else {
            Bonsai.d(tag, "onAtomicActivityError: atomicActivity.uuid = " + atomicActivity.uuid + ", error: tag =  " + atomicActivityError.getTag() + ", reason = " + atomicActivityError.getReason());
            saveAtomicActivityStatus(atomicActivity.uuid, AtomicActivityElementStatus.ERROR);
            onActivityDone(atomicActivity);
        }
    }

    @Override
    public void saveAtomicActivityStatus(String atomicActivityId, AtomicActivityElementStatus status) {
        AtomicActivityStorage.getInstance().setStatus(atomicActivityId, status);
    }

    @Override
    public void saveAtomicActivity(AtomicActivity atomicActivity) {
        // Stored by onActivityDone once it has ended: here the error of a failed one is not known yet.
    }

    @Override
    public AtomicActivityElementStatus getAtomicActivityStatus(String atomicActivityId) {
        return AtomicActivityStorage.getInstance().getStatus(atomicActivityId);
    }

    /**
     * Synchronized, so ends arriving on different threads count down one at a time. Example:
     * pending is [a, b]. When a ends, the list becomes [b] and onActivityEvent(a) fires. When b
     * ends, the list is empty, so the set turns FINISHED, is saved and onFinished fires, with no
     * onActivityEvent for b.
     */
    private synchronized void onActivityDone(AtomicActivity atomicActivity) {
        // Stored, and so answered to the session, once it has ended, with its error if it failed.
        AtomicActivityStorage.getInstance().saveActivity(atomicActivity);
        if(pendingIds != null) {
            // Removes one occurrence; a uuid that is not in the list changes nothing.
            pendingIds.remove(atomicActivity.uuid);
            if (pendingIds.isEmpty()) {

                AtomicActivityStorage.getInstance().setStatus(activitySet.uuid, AtomicActivityElementStatus.FINISHED);
                // Saved to every backend, and PersistentStorage writes the set's result file at
                // this point.
                AtomicActivityStorage.getInstance().saveActivitySet(activitySet);

                if(listener != null) {
                    listener.onFinished();
                }

            } else {
                if (listener != null) {
                    listener.onActivityEvent(atomicActivity);
                }
            }
        }
    }

    /**
     * The callback of a flow in the set (the flow reports its activities' starts and its own end): the flow's end
     * ends its element, under the flow's uuid and id, with the action it ended with.
     */
    IAtomicActivityCallback forFlow(final AtomicActivityFlow flow) {
        return new IAtomicActivityCallback() {
            @Override
            public void onAtomicActivityStarted(AtomicActivity activity) {
                DiagnosticsCallback2.this.onAtomicActivityStarted(activity);
            }

            @Override
            public void onAtomicActivityFinished(AtomicActivity activity) {
                DiagnosticsCallback2.this.onAtomicActivityFinished(end(activity));
            }

            @Override
            public void onAtomicActivityError(AtomicActivity activity, AtomicActivityError error) {
                DiagnosticsCallback2.this.onAtomicActivityError(end(activity), error);
            }

            // Status writes for the flow's inner activities are dropped, and lookups return null.
            @Override
            public void saveAtomicActivityStatus(String uuid, AtomicActivityElementStatus status) {
            }

            @Override
            public AtomicActivityElementStatus getAtomicActivityStatus(String uuid) {
                return null;
            }

            @Override
            public void saveAtomicActivity(AtomicActivity activity) {
            }

            private AtomicActivity end(AtomicActivity activity) {
                // Returns a new object rather than the reported one. It takes the flow's uuid,
                // name and action id, plus the reported activity's action, or null when no
                // activity was given.
                return new AtomicActivity(flow.uuid, activity != null ? activity.action : null, flow.name) {
                    @Override
                    public int getActionId() {
                        return flow.getActionId();
                    }
                };
            }
        };
    }
}
