/*
 * Logger backed by Android Log that drops messages below a configured priority unless the
 * platform's per-tag logging setting lets them through. Each level method checks isLoggable with
 * its own Log priority and writes through the matching Log call. The two-argument forms pass a
 * null Throwable, and log defers to logForced without forcing.
 */
package unnamed;

import android.util.Log;

public class AndroidLogger implements Logger {
    private int level;

    public AndroidLogger(int level) {
        this.level = level;
    }

    public AndroidLogger() {
        this.level = Log.INFO;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // With the default INFO threshold, a DEBUG message (priority 3) fails 4 <= 3, so it
        // appears only if Log.isLoggable allows DEBUG for that tag; WARN (5) always passes.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    @Override
    public void debug(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, t);
        }
    }

    public void verbose(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message, t);
        }
    }

    public void info(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, message, t);
        }
    }

    @Override
    public void warn(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, t);
        }
    }

    @Override
    public void error(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, t);
        }
    }

    @Override
    public void debug(String tag, String message) {
        debug(tag, message, null);
    }

    @Override
    public void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    @Override
    public void info(String tag, String message) {
        info(tag, message, null);
    }

    @Override
    public void warn(String tag, String message) {
        warn(tag, message, null);
    }

    @Override
    public void error(String tag, String message) {
        error(tag, message, null);
    }

    @Override
    public void log(int level, String tag, String message) {
        logForced(level, tag, message, false);
    }

    public void logForced(int level, String tag, String message, boolean forceOutput) {
        // forceOutput skips both checks, so the message is written whatever its level.
        if (forceOutput || isLoggable(tag, level)) {
            Log.println(level, tag, message);
        }
    }
}
