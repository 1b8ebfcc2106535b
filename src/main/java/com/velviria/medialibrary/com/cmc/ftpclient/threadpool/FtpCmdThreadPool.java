/*
 * A ThreadPoolExecutor that notifies registered IExecutorListener objects, in the order they were
 * added, before and after each task runs. It also resubmits rejected FtpRunnableCmdBase tasks up
 * to a fixed count. The retry limit comes from the constructor, and the count lives in each task's
 * mNumExecutions field.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.threadpool;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.FtpRunnableCmdBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FtpCmdThreadPool extends ThreadPoolExecutor {
    private final String TAG = FtpCmdThreadPool.class.getSimpleName();
    /**
     * Upper bound on resubmissions per rejected task, compared against mNumExecutions in the
     * rejection handler.
     */
    private final int mMaxExecPerRunnable;
    private List<IExecutorListener> mExecutorListeners;

    public FtpCmdThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                            BlockingQueue<Runnable> workQueue, int numExecPerRunnable) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        mExecutorListeners = new ArrayList<>();
        mMaxExecPerRunnable = numExecPerRunnable;
        // Replaces the default abort policy, so a rejected task is retried or dropped instead of
        // execute throwing RejectedExecutionException.
        setRejectedExecutionHandler(new MyRejectedExecHandler());
    }

    public void addAExecuteListener(IExecutorListener listener) {
        if (mExecutorListeners != null) {
            mExecutorListeners.add(listener);
        }
    }

    public void removeExecuteListener(IExecutorListener listener) {
        if (mExecutorListeners != null) {
            mExecutorListeners.remove(listener);
        }
    }

    /**
     * Called on worker thread t just before r runs; listeners see every task, not only FTP
     * commands.
     */
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        Bonsai.d(TAG, "beforeExecute");
        super.beforeExecute(t, r);
        if (mExecutorListeners != null) {
            for (int i = 0; i < mExecutorListeners.size(); i++) {
                mExecutorListeners.get(i).onBeforeExecute(t, r);
            }
        }
    }

    /**
     * t is whatever r.run() threw, or null when it returned normally.
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        Bonsai.d(TAG, "afterExecute");
        super.afterExecute(r, t);
        if (mExecutorListeners != null) {
            for (int i = 0; i < mExecutorListeners.size(); i++) {
                mExecutorListeners.get(i).onAfterExecute(r, t);
            }
        }
    }

    class MyRejectedExecHandler implements RejectedExecutionHandler {
        private final String TAG = MyRejectedExecHandler.class.getSimpleName();

        private MyRejectedExecHandler() {
        }

        /**
         * Only FtpRunnableCmdBase tasks are retried; any other rejected runnable is logged and
         * dropped. With a limit of 3, a task rejected at counts 0, 1 and 2 has its count raised
         * and goes back to this pool's execute, and at count 3 it is dropped.
         */
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Bonsai.d(TAG, "rejectedExecution: r.class = " + r.getClass());
            if (r instanceof FtpRunnableCmdBase) {
                FtpRunnableCmdBase ftpRunnableCmdBase = (FtpRunnableCmdBase) r;
                int numExec = ftpRunnableCmdBase.mNumExecutions;
                Bonsai.d(TAG, "rejectedExecution: r.numExec = " + numExec);
                if (numExec >= mMaxExecPerRunnable) {
                    Bonsai.d(TAG, "rejectedExecution: runnable passed max retries!");
                } else {
                    Bonsai.d(TAG, "rejectedExecution: runnable below max retries, retrying...");
                    // increase the r execution count!
                    ftpRunnableCmdBase.mNumExecutions++;
                    execute(ftpRunnableCmdBase);
                }
            }
        }
    }
}
