/*
 * Handles tasks that a ThreadPoolExecutor refuses. Each activity is sent back to
 * ThreadPoolManager's queue, and attempts are counted per action id in a shared map. Once an
 * action has been rejected more than maxRetries times, it gets a general error.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;
import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class ActivityRejectionHandler implements RejectedExecutionHandler {
    private final String tag;
    private final int maxRetries;
    /**
     * Rejection count per action id. An entry is removed when its action gives up, so a later
     * activity with the same id starts counting from one again.
     */
    public ConcurrentHashMap<Integer, Integer> retryCounts;

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        Bonsai.e(tag, runnable.toString() + " is rejected");
        // Every task rejected by this executor must be an AtomicActivityBase, because any other
        // Runnable fails this cast with ClassCastException.
        AtomicActivityBase activity = (AtomicActivityBase) runnable;
        int actionId = activity.getActionId();
        if (retryCounts.containsKey(actionId)) {
            int currentRetryCount = retryCounts.get(actionId);
            Integer retryCount = ++currentRetryCount;
            // With maxRetries 3, the first three rejections store counts 1, 2 and 3 and re-enqueue
            // the activity; the fourth gives 4 > 3 and fails it.
            if (retryCount > maxRetries) {
                retryCounts.remove(actionId);
                Bonsai.e(tag, "rejectedExecution: " + activity.getActionId());
                activity.notifyOnError(AtomicActivityError.GENERAL_ERROR);
            } else {
                retryCounts.put(actionId, retryCount);
                ThreadPoolManager.getInstance().enqueue(activity);
            }
        } else {
            retryCounts.put(actionId, 1);
            ThreadPoolManager.getInstance().enqueue(activity);
        }
    }

    public ActivityRejectionHandler(int maxRetries) {
        this.tag = "RejectedExecutionHandlerImpl";
        this.maxRetries = maxRetries;
        this.retryCounts = new ConcurrentHashMap<>();
    }
}
