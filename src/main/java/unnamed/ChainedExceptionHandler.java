package unnamed;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class ChainedExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler next;

    public ChainedExceptionHandler(Thread.UncaughtExceptionHandler next) {
        this.next = next;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("ChainedExceptionHandler", "uncaught exception in " + thread.getName(), throwable);
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }
}
