/*
 * Sends log calls to Android's Logcat through android.util.Log, after passing each one through the
 * Formatter from this logger's configuration. init must be called before any log method, because
 * the formatter field is set only there and stays null until then. Each method writes under the
 * caller's tag. Most Throwable overloads hand the Throwable to both the formatter and Log, so
 * Logcat prints its stack trace after the formatted line.
 */
package com.dordefen.bonsai.loggers;

import android.util.Log;

import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.configurations.LogcatConfiguration;
import com.dordefen.bonsai.format.Formatter;

/**
 * Handles logs to be sent to Logcat system.
 *
 * @see AbstractLogger
 * @see ILog
 */
public class LogcatLogger extends AbstractLogger {
    /**
     * Every log method has a parameter also named tag, which hides this field, so Log output goes
     * out under the caller's tag.
     */
    private final String tag = LogcatLogger.class.getSimpleName();

    /**
     * Filled by init from the configuration's formatter and null before that.
     */
    private Formatter formatter;

    /**
     * Initializes this logger with a default {@link LogcatConfiguration} instance.
     */
    public LogcatLogger() {
        // AbstractLogger stores this default configuration as mConfiguration and also assigns the
        // logger its unique id.
        super(new LogcatConfiguration());
    }

    /**
     * Initializes this logger with the given configuration instance.
     *
     * @param configuration an instance of {@link LogcatConfiguration}
     */
    public LogcatLogger(LogcatConfiguration configuration) {
        super(configuration);
    }

    @Override
    public void init() throws Exception {
        // This must run first: it asserts the permissions from getRequiredPermissions, which this
        // class leaves at Permissions.NONE. If the assertion throws, the formatter is never set.
        super.init();
        formatter = getConfiguration().getFormatter();
    }

    @Override
    public void d(long timestamp, Severity severity, String tag, String prefix, String packageName) {
        Log.d(tag, formatter.format(timestamp, severity, tag, prefix, packageName));
    }

    @Override
    public void d(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args) {
        Log.d(tag, formatter.format(timestamp, severity, tag, prefix, packageName, args));
    }

    @Override
    public void d(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable) {
        // The Throwable goes to the formatter and, as its own argument, to Log.d, which appends
        // its stack trace to the Logcat entry.
        Log.d(tag, formatter.format(timestamp, severity, tag, prefix, packageName, trowable), trowable);
    }

    @Override
    public void e(long timestamp, Severity severity, String tag, String prefix, String packageName) {
        Log.e(tag, formatter.format(timestamp, severity, tag, prefix, packageName));
    }

    @Override
    public void e(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args) {
        Log.e(tag, formatter.format(timestamp, severity, tag, prefix, packageName, args));
    }

    @Override
    public void e(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable) {
        Log.e(tag, formatter.format(timestamp, severity, tag, prefix, packageName, trowable), trowable);
    }

    @Override
    public void i(long timestamp, Severity severity, String tag, String prefix, String packageName) {
        Log.i(tag, formatter.format(timestamp, severity, tag, prefix, packageName));
    }

    @Override
    public void i(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args) {
        Log.i(tag, formatter.format(timestamp, severity, tag, prefix, packageName, args));
    }

    @Override
    public void i(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable) {
        Log.i(tag, formatter.format(timestamp, severity, tag, prefix, packageName, trowable), trowable);
    }

    @Override
    public void v(long timestamp, Severity severity, String tag, String prefix, String packageName) {
        Log.v(tag, formatter.format(timestamp, severity, tag, prefix, packageName));
    }

    @Override
    public void v(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args) {
        Log.v(tag, formatter.format(timestamp, severity, tag, prefix, packageName, args));
    }

    @Override
    public void v(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable) {
        Log.v(tag, formatter.format(timestamp, severity, tag, prefix, packageName, trowable), trowable);
    }

    @Override
    public void w(long timestamp, Severity severity, String tag, String prefix, String packageName) {
        Log.w(tag, formatter.format(timestamp, severity, tag, prefix, packageName));
    }

    @Override
    public void w(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args) {
        Log.w(tag, formatter.format(timestamp, severity, tag, prefix, packageName, args));
    }

    @Override
    public void w(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable) {
        // Unlike the other five-string Throwable overloads, this one gives the formatter only the
        // plain arguments. The Throwable reaches Logcat only through Log.w.
        Log.w(tag, formatter.format(timestamp, severity, tag, prefix, packageName), trowable);
    }

    @Override
    public void w(long timestamp, Severity severity, String tag, String prefix, Throwable throwable) {
        // The tag fills both the tag and the prefix positions, and the prefix moves into the
        // message position. For example, tag "Net" and prefix "retry" become format(ts, sev,
        // "Net", "Net", "retry", throwable).
        Log.w(tag, formatter.format(timestamp, severity, tag, tag, prefix, throwable), throwable);
    }

    @Override
    public void wtf(long timestamp, Severity severity, String tag, String prefix, String packageName) {
        // Log.wtf reports a condition that should never happen, and depending on device settings
        // Android may treat it as a crash rather than a plain log line.
        Log.wtf(tag, formatter.format(timestamp, severity, tag, prefix, packageName));
    }

    @Override
    public void wtf(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args) {
        Log.wtf(tag, formatter.format(timestamp, severity, tag, prefix, packageName, args));
    }

    @Override
    public void wtf(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable) {
        Log.wtf(tag, formatter.format(timestamp, severity, tag, prefix, packageName, trowable), trowable);
    }

    @Override
    public void wtf(long timestamp, Severity severity, String tag, String prefix, Throwable throwable) {
        // Uses the same argument shift as the Throwable-only w overload: the tag is passed twice
        // and the prefix takes the message position.
        Log.wtf(tag, formatter.format(timestamp, severity, tag, tag, prefix, throwable), throwable);
    }
}
