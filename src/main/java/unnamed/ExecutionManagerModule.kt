/*
 * Dagger module that turns the pool settings given at construction into one scoped execution
 * manager. provideExecutionManager wires a ListeningThreadPoolExecutor to a
 * RetryingRejectionHandler, so tasks the pool rejects are queued for delayed resubmission, and
 * wraps the pool in ExecutionManager. Only NotifyMode.Notify produces a manager; any other mode
 * yields null.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager

import dagger.Module
import dagger.Provides

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

@Module
class ExecutionManagerModule(private val tpType: NotifyMode, corePoolSize: Int, maxPoolSize: Int, keepAliveTime: Long, keepAliveTimeUnit: TimeUnit, workQueue: BlockingQueue<Runnable>, rejectedExecutorType: TypedRejectionHandler.ExecutorType, retryDelay: Long, maxRetryAttempts: Int){
    private val corePoolSize = corePoolSize;
    private val maxPoolSize = maxPoolSize;
    private val keepAliveTime = keepAliveTime;
    private val keepAliveTimeUnit = keepAliveTimeUnit;
    private val workQueue = workQueue;
    private val rejectedExecutorType = rejectedExecutorType;
    private val retryDelay = retryDelay;
    private val maxRetryAttempts = maxRetryAttempts;

    @Provides
    @Singleton
    fun provideExecutionManager() : IExecutionManager?{
        when(tpType){
            NotifyMode.Notify->{
                // Each provided manager gets its own empty retry-count map, so rejection counts
                // are never shared between components.
                return ExecutionManager(ListeningThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, keepAliveTimeUnit, workQueue, RetryingRejectionHandler(rejectedExecutorType, ConcurrentHashMap(), retryDelay, maxRetryAttempts)))
            }
            else->return null;
        }
    }
}
