/*
 * Single worker thread that keeps fetching the next synchronous activity from the
 * AtomicActivityManager singleton and runs it until stopExecutor clears the running flag. Other
 * threads can read the activity in progress, ask whether it needs focus, or cancel it.
 */
package unnamed;

import android.os.Looper;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityManager;
import com.dordefen.bonsai.Bonsai;

public class AtomicActivityExecutorSync extends Thread {
  private final String executorName = "AtomicActivityExecutorSync";

  /**
   * Declared volatile so that getCurrentActivity, isCurrentActivityNeedFocus and the cancel
   * methods see the value this thread most recently wrote.
   */
  private volatile AtomicActivity currentActivity;

  private boolean running;

  public AtomicActivityExecutorSync() {
    this.running = true;
  }

  @Override
  public void run() {
    // Attaches a message queue to the worker thread; Looper.loop is not called here.
    Looper.prepare();
    Bonsai.i(executorName, "start");
    while (running) {
      try {
        currentActivity = AtomicActivityManager.getInstance().getSyncAtomicActivityToPerform();
        if (currentActivity != null) {
          Bonsai.i(executorName, "start execute action #" + currentActivity.action.actionID);
          currentActivity.execute();
          Bonsai.i(executorName, "finished execute action #" + currentActivity.action.actionID);
          // Reset after a normal finish, so focus queries return false while the executor is idle.
          // After a thrown error the field keeps the activity until the next fetch.
          currentActivity = null;
        }
      } catch (Throwable th) {
        Bonsai.e(executorName, "error", th);
      }
    }

    Bonsai.i(executorName, "finished running...");
  }

  public boolean isCurrentActivityNeedFocus() {
    // Returns false when no activity is running.
    return currentActivity != null ? currentActivity.isActionNeedFocus() : false;
  }

  public AtomicActivity getCurrentActivity() {
    return currentActivity;
  }

  public void cancelCurrentActivity() {
    if (currentActivity != null) {
      currentActivity.cancel();
    }
  }

  public void stopExecutor() {
    // The loop sees the cleared flag only at its next check, so the running activity is cancelled
    // as well.
    running = false;
    if (currentActivity != null) {
      currentActivity.cancel();
    }
  }
}
