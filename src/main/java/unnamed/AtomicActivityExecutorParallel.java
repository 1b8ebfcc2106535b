/*
 * Worker thread that keeps asking the AtomicActivityManager singleton for the next parallel
 * activity and runs it, logging each step with its executor id. The loop continues until
 * stopExecutor clears the running flag. The currentActivity field is what cancelCurrentActivity
 * and stopExecutor act on when called from other threads.
 */
package unnamed;

import android.os.Looper;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityManager;
import com.dordefen.bonsai.Bonsai;

public class AtomicActivityExecutorParallel extends Thread {

  private final String executorName = "AtomicActivityExecutorParallel";

  private AtomicActivity currentActivity;

  private int executorId;

  private boolean running;

  public AtomicActivityExecutorParallel(final int executorId) {
    this.executorId = executorId;
    this.running = true;
  }

  @Override
  public void run() {
    // Attaches a message queue to this worker thread. Looper.loop is never called here, so this
    // thread does not dispatch queued messages.
    Looper.prepare();
    Bonsai.i(executorName, "Executor #" + executorId + " start");
    while (running) {
      try {
        currentActivity = AtomicActivityManager.getInstance().getParallelAtomicActivityToPerform();
        // A null result skips execution, and the loop asks the manager again.
        if (currentActivity != null) {
          Bonsai.i(executorName, "Executor #" + executorId + " start execute action #" +
              currentActivity.action.actionID);
          currentActivity.execute();
          Bonsai.i(executorName, "Executor #" + executorId + " finished execute action #" +
              currentActivity.action.actionID);
          // Cleared after a normal finish so later cancel calls do not reach a completed activity.
          // If execute throws, the field keeps the failed activity until the next fetch overwrites
          // it.
          currentActivity = null;
        }
      } catch (Throwable th) {
        Bonsai.e(executorName, "error", th);
      }
    }

    Bonsai.i(executorName, "Executor #" + executorId + " finished running...");
  }

  public void cancelCurrentActivity() {
    if (currentActivity != null) {
      currentActivity.cancel();
    }
  }

  public void stopExecutor() {
    // The flag is checked only at the top of the loop, so the in-flight activity is also cancelled
    // here. The loop then ends after the current iteration.
    running = false;
    if (currentActivity != null) {
      currentActivity.cancel();
    }
  }
}
