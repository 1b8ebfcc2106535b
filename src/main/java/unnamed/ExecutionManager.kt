/*
 * Adapts an optional ThreadPoolExecutor to IExecutionManager: runnables are handed to the pool,
 * and listener registration works only when the pool is a ListeningThreadPoolExecutor.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager
import com.dordefen.tensosdk.layers.business.threadPool.IExecutorListener
import java.util.concurrent.ThreadPoolExecutor

class ExecutionManager(private val executorImpl: ThreadPoolExecutor?) : IExecutionManager {

    private val tag = "ExecutionManager"

    override fun addForExecution(runnable: Runnable?) {
        Bonsai.d(tag, "addToPerform: runnable.clazz = ${runnable?.javaClass}")
        // A null runnable or a null executor means nothing is queued and no error is raised.
        if (runnable != null){
            executorImpl?.execute(runnable)
        }
    }

    override fun addExecutionListener(listener: IExecutorListener): Boolean {
        if (executorImpl is ListeningThreadPoolExecutor){
            return executorImpl.addListener(listener)
        }
        // Any other executor type, or null, cannot report task events, so registration reports
        // false.
        return false
    }

    override fun removeExecutionListener(listener: IExecutorListener): Boolean {
        if (executorImpl is ListeningThreadPoolExecutor){
            return executorImpl.removeListener(listener)
        }
        return false
    }

    override fun pause() {
    }

    override fun resume() {
    }

}
