package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The data layer's database executor.
 */
public interface ExecutorComponent {

    ThreadPoolExecutor executor();

    class ExecutorModule {
        final int corePoolSize;
        final int maximumPoolSize;
        final long keepAliveTime;
        final TimeUnit unit;
        final BlockingQueue<Runnable> workQueue;

        public ExecutorModule(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
            this.unit = unit;
            this.workQueue = workQueue;
        }

        ThreadPoolExecutor provideExecutor() {
            return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }
    }
}
