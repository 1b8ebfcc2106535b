/*
 * Starts every element of an atomic activity set and gives them one shared DiagnosticsCallback2,
 * which tracks when the set completes and reports to the listener. Statuses are first written as
 * PENDING to the in-memory store. Single activities go to DiagnosticsInternal. Flows are queued on
 * ThreadPoolManager with a callback that reports their end under the flow's uuid.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.DiagnosticsInternal;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityElement;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityFlow;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.dordefen.bonsai.Bonsai;

public class AtomicActivitySetRunner {

    private final String tag = "AtomicActivitiesSetRunner";

    private static AtomicActivitySetRunner instance;

    // custom getter
    public static AtomicActivitySetRunner getInstance() {
        // Creates the single instance on the first call.
        if(instance == null) {
            instance = new AtomicActivitySetRunner();
        }
        return instance;
    }

    private AtomicActivitySetRunner() {
    }

    /**
     * The lock covers only this start-up loop, not the callbacks that the started work sends.
     */
    public synchronized void run(AtomicActivitySet activitySet, AtomicActivityListener listener) {

        DiagnosticsCallback2 callback = new DiagnosticsCallback2(activitySet, listener);
        // The set stays PENDING until its first activity start sets it RUNNING in
        // DiagnosticsCallback2.
        AtomicActivityStorage.getInstance().setStatus(activitySet.uuid, AtomicActivityElementStatus.PENDING);

        for (AtomicActivityElement element : activitySet.getAtomicActivities()) {
            callback.saveAtomicActivityStatus(element.uuid, AtomicActivityElementStatus.PENDING);

            // Elements that are neither atomic activities nor flows are marked PENDING but never run.
            if (element instanceof AtomicActivity) {

                AtomicActivity atomicActivity = (AtomicActivity) element;

                // A failed start is logged, and the loop moves on to the next element.
                try {
                    DiagnosticsInternal.runAtomicActivity(atomicActivity, callback);
                } catch (Exception e) {
                    Bonsai.e(tag, "unable to run atomicActivity = " + element.uuid, e);
                }
            } else if (element instanceof AtomicActivityFlow) {
                // A flow runs as the API runs it; its end is its element's end.
                AtomicActivityFlow flow = (AtomicActivityFlow) element;
                flow.setAtomicActivityCallback(callback.forFlow(flow));
                ThreadPoolManager.getInstance().enqueue(flow);
            }
        }

    }

}
