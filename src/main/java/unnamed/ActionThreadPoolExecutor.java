/*
 * Thread pool that records each action as running in ThreadPoolManager's runningActions map for as
 * long as it executes. It wakes every thread waiting on a shared monitor whenever an action starts
 * or finishes. ThreadPoolManager builds one SERIAL and one PARALLEL instance and passes both the
 * same monitor object as the constructor's last argument.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;
import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ActionThreadPoolExecutor extends ThreadPoolExecutor {

    private final String tag = "ThreadPoolExecutorImpl";
    private ReentrantLock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    private final ExecutionMode mode;
    private Object monitor;

    public ActionThreadPoolExecutor(ExecutionMode mode, int coreThreads, int maxThreads, long keepAliveResults, TimeUnit timeUnit,
                                    BlockingQueue<Runnable> issuedActionQueue,
                                    RejectedExecutionHandler handler, Object lock) {
        super(coreThreads, maxThreads, keepAliveResults, timeUnit, issuedActionQueue, handler);
        Bonsai.d(tag, "initializing " + mode.name() + " executor: core=" + coreThreads + " max=" + maxThreads);
        this.mode = mode;
        this.monitor = lock;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Every submitted Runnable must be an AtomicActivityBase, or this cast throws
        // ClassCastException.
        AtomicActivityBase action = (AtomicActivityBase) r;
        Bonsai.d(tag, "beforeExecute:" + action.uuid + " on:" + t.getId());
        // The entry is keyed by action id with value 1, so two running actions with the same id
        // share one entry, and the first to finish removes it.
        ThreadPoolManager.getInstance().runningActions.put(action.getActionId(), 1);
        synchronized (monitor) {
            monitor.notifyAll();
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        AtomicActivityBase action = (AtomicActivityBase) r;
        Bonsai.d(tag, "afterExecute:" + action.uuid);
        ThreadPoolManager.getInstance().runningActions.remove(action.getActionId());
        Bonsai.d(tag, "afterExecute:" + action.uuid);
        // Waiters on the monitor are woken only after the entry is removed, so they see the
        // updated map.
        synchronized (monitor) {
            monitor.notifyAll();
        }
    }

    @Override
    public void shutdown() {
        super.shutdown();
        Bonsai.d(tag, "shutdown: " + mode.name());
    }

    public enum ExecutionMode { SERIAL, PARALLEL }
}
