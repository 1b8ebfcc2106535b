/*
 * Callbacks that FtpCmdThreadPool invokes around each task execution.
 */
package com.velviria.medialibrary.com.cmc.ftpclient.threadpool;

public interface IExecutorListener {
    void onBeforeExecute(Thread t, Runnable r);
    void onAfterExecute(Runnable r, Throwable t);
}
