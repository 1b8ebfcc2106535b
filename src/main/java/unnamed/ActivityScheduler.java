/*
 * Runs a dispatch loop that takes activities from a shared blocking queue and hands each one to
 * ThreadPoolManager for serial or parallel execution. Activities that ActionConflicts reports as
 * conflicting are put back at the tail of the queue. Ones that keep conflicting are recorded in
 * ThreadPoolManager's actionIds, so that shouldWait can tell when the queue holds little else.
 * Between dispatches the loop waits on a lock object supplied by its creator, and it wakes all
 * other waiters on that lock when it resumes.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityFlow;
import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.BlockingQueue;

public class ActivityScheduler implements Runnable {
    private final String name;
    private final long waitTimeoutMs;
    private final BlockingQueue<AtomicActivityBase> queue;
    private final Object lock;
    private boolean running;

    @Override
    public void run() {
        while (running) {
            try {
                AtomicActivityBase activity = queue.take();
                if (ActionConflicts.isConflicting(activity)) {          // Conflicting activities go back into the queue for later execution
                    Bonsai.d(name, "action " + activity.getActionId() + " conflict exist! re-inserting to queue for later execution");
                    queue.put(activity);

                    // The retry count grows only on conflicts. From the fourth conflict on, the id
                    // is added to actionIds, and only once.
                    if (++activity.mNumExecRetries > 3) {
                        if (!ThreadPoolManager.getInstance().actionIds.contains(activity.getActionId())) {
                            ThreadPoolManager.getInstance().actionIds.add(activity.getActionId());
                        }
                    }
                    if (shouldWait()) {
                        synchronized (lock) {
                            lock.wait();
                            lock.notifyAll();
                        }
                    }
                    continue;
                } else {
                    // An activity that was recorded after repeated conflicts is taken out of
                    // actionIds as soon as it is free to run.
                    if (activity.mNumExecRetries > 3) {
                        if (ThreadPoolManager.getInstance().actionIds.contains(activity.getActionId())) {
                            ThreadPoolManager.getInstance().actionIds.remove(activity.getActionId());
                        }
                    }
                }

                if (activity instanceof AtomicActivity) {
                    if (activity.action.isSerialAction()) {
                        ThreadPoolManager.getInstance().executeSerial(activity);
                    } else {
                        ThreadPoolManager.getInstance().executeParallel(activity);
                    }
                } else if (activity instanceof AtomicActivityFlow){
                    ThreadPoolManager.getInstance().executeParallel(activity);
                }
                synchronized (lock) {
                    // Paces dispatch by waiting up to waitTimeoutMs (1000 ms), or until notified,
                    // before the next activity is taken.
                    lock.wait(waitTimeoutMs);
                    lock.notifyAll();
                }
            } catch (InterruptedException ex) {
                // The loop continues after an interrupt, because running stays true.
                Bonsai.e(name, "error retrieving atomic activity (interrupted)!", ex);
            }
        }
    }

    private boolean shouldWait() {          // Wait if activity is conflicting and need to wait.
        // True when the recorded ids are at least as many as the queued items while some action
        // runs. For example, 2 ids with 2 queued activities waits without a timeout, while 2 ids
        // with 5 queued does not wait.
        return (ThreadPoolManager.getInstance().actionIds.size() >= queue.size() && !ThreadPoolManager.getInstance().runningActions.isEmpty());
    }

    public ActivityScheduler(BlockingQueue<AtomicActivityBase> queue, Object lock) {
        this.name = "AASchedulerRunnable";
        this.waitTimeoutMs = 1000;
        this.queue = queue;
        this.running = true;
        this.lock = lock;
    }
}
