/*
 * Process-wide holder of the executors that run actions: a parallel pool, a one-thread serial
 * pool, and a scheduler thread fed through a bounded queue. enqueue hands actions to the
 * ActivityScheduler thread, which shares the lock object with both executors. The executors record
 * running action ids in runningActions and notify on that lock, so threads waiting on it wake when
 * actions are queued, start or finish.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;
import com.dordefen.bonsai.Bonsai;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this is 8, so after the minus one in the constructor the parallel pool
     * gets 7 core and 7 maximum threads.
     */
    private static final int parallelPoolSize = cpuCount * 2;// N processors * 2;
    private static final int parallelPoolMaxSize = cpuCount * 2;// N processors * 2;
    private static ThreadPoolManager instance = null;
    private static final TimeUnit timeUnit = TimeUnit.SECONDS;
    private final String tag = "ThreadPoolManager";
    private final int threadCount = 2;
    private final ActivityRejectionHandler executor = new ActivityRejectionHandler(threadCount);
    private final BlockingQueue<Runnable> parallelQueue = new LinkedBlockingQueue<Runnable>();
    private final BlockingQueue<Runnable> serialQueue = new LinkedBlockingQueue<Runnable>();
    private Object lock = new Object();
    private final ActionThreadPoolExecutor parallelExecutor;
    private final ActionThreadPoolExecutor serialExecutor;
    public ConcurrentHashMap<Integer, Integer> runningActions;
    private BlockingQueue<AtomicActivityBase> actionQueue;
    private Runnable worker;
    private Thread workerThread;
    public Set<Integer> actionIds;

    static {
        instance = new ThreadPoolManager();
    }

    private ThreadPoolManager() {
        parallelExecutor = new ActionThreadPoolExecutor(ActionThreadPoolExecutor.ExecutionMode.PARALLEL,
                parallelPoolSize - 1, parallelPoolMaxSize - 1, 1, timeUnit, this.parallelQueue, executor, lock);
        serialExecutor = new ActionThreadPoolExecutor(ActionThreadPoolExecutor.ExecutionMode.SERIAL,
                0, 1, 1, timeUnit, this.serialQueue, executor, lock);
        runningActions = new ConcurrentHashMap<Integer, Integer>();
        // Capacity 20: enqueue blocks while 20 actions are waiting.
        actionQueue = new LinkedBlockingQueue<AtomicActivityBase>(20);
        worker = new ActivityScheduler(actionQueue, lock);
        workerThread = new Thread(worker);
        workerThread.start();
        actionIds = new HashSet<Integer>(20);
    }

    public static ThreadPoolManager getInstance(){
        return instance;
    }

    public void enqueue(AtomicActivityBase action){
        try {
            // put blocks while the queue is full; once it returns, notifyAll wakes threads waiting
            // on the shared lock. If interrupted, the action is not queued and is only logged.
            actionQueue.put(action);
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (InterruptedException e) {
            Bonsai.d(tag, "unable to add action " + action.getActionId() + " to queue: interrupted!");
        }
    }

    public void executeSerial(AtomicActivityBase action) {
        Bonsai.d(tag, "added to serial: " + action.getActionId());
        serialExecutor.execute(action);
    }

    public void executeParallel(AtomicActivityBase action) {
        Bonsai.d(tag, "added to parallel: " + action.getActionId());
        parallelExecutor.execute(action);
    }

    public Set<Integer> getRunningActionIds() {
        Set<Integer> tasks;
        synchronized (lock) {
            // keySet of a ConcurrentHashMap is a live view rather than a copy, so the returned set
            // keeps changing as actions start and finish.
            tasks = runningActions.keySet();
            lock.notifyAll();
        }

        return tasks;
    }
}
