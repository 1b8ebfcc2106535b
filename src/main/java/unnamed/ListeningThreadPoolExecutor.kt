/*
 * Extends ThreadPoolExecutor so registered listeners hear about each task. The pool's before and
 * after hooks run on the worker thread and forward the thread, the runnable and any failure to
 * every listener, in the order they were added.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.threadPool.IExecutorListener
import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.CopyOnWriteArrayList

class ListeningThreadPoolExecutor (corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit, workQueue: BlockingQueue<Runnable>, rejectedExecutionHandler: RejectedExecutionHandler) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, rejectedExecutionHandler) {

    /**
     * A copy-on-write list; worker threads iterate a snapshot of it while add and remove may
     * run on other threads.
     */
    private val listeners: MutableList<IExecutorListener> = CopyOnWriteArrayList()

    fun addListener(executorListener: IExecutorListener) : Boolean {
        // Duplicates are allowed, so adding the same listener twice makes it notified twice per
        // hook.
        return listeners.add(executorListener)
    }

    fun removeListener(executorListener: IExecutorListener) : Boolean {
        return listeners.remove(executorListener)
    }

    override fun beforeExecute(t: Thread, r: Runnable) {
        super.beforeExecute(t, r)
        for (listener in listeners){
            listener.onBeforeExecute(t, r)
        }
    }

    /**
     * t is the exception that ended the task, or null if it completed normally; super runs first,
     * then the listeners.
     */
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        for (listener in listeners){
            listener.onAfterExecute(r, t)
        }
    }

}
