package org.a.a;

import java.util.Queue;

import org.a.b.f;
import org.a.b_2;

/**
 * A logger that records log calls as events in a queue instead of writing them out.
 */
public final class a implements b_2 {

    /**
     * The logger that is the source of the stored events.
     */
    private f b_3;

    /**
     * Name of the source logger.
     */
    private String a;

    /**
     * Queue that receives the events.
     */
    private Queue<d> c;

    /**
     * Creates a new logger.
     * 
     * @param delegate The logger whose events are stored.
     * @param events The queue that receives the events.
     */
    public a(final f delegate, final Queue<d> events) {
        // The delegate must be non-null. Its name is read once here, so this logger never picks up
        // a later change to it.
        this.b_3 = delegate;
        a = delegate.a();
        // This class only ever adds to the queue and never removes from it.
        this.c = events;
    }

    /**
     * Queues an event for this logger with the call's level, message, arguments and throwable, its
     * time and its thread.
     * 
     * @param level The log level.
     * @param message The log message.
     * @param args The message arguments.
     * @param throwable An optional Throwable.
     */
    private void a(final b level, final String message, final Object[] args, final Throwable throwable) {
        // Every call creates a separate event, so the queue grows by one entry per log call with
        // no level filtering.
        d event = new d();
        long time = System.currentTimeMillis();

        event.a = b_3;
        String threadName = Thread.currentThread().getName();
        event.level = level;
        event.message = message;
        event.args = args;
        event.throwable = throwable;
        event.time = time;
        event.threadName = threadName;

        // Queue.add throws IllegalStateException when a capacity-bounded queue is full, and that
        // exception reaches the caller of the logging method.
        c.add(event);
    }

    /**
     * Trace logging is always enabled.
     * 
     * @return always true.
     */
    @Override
    public final boolean isTraceEnabled() {
        // Callers that guard trace calls with this check will always go on to build their
        // arguments.
        return true;
    }

    /**
     * Logs a trace message.
     * 
     * @param message The message you would like logged.
     * @param object The message argument.
     */
    @Override
    public final void trace(String message, Object object) {
        // A null argument still yields a one-element array holding null, not a null array.
        a(b.TRACE, message, new Object[] { object }, null);
    }

    /**
     * Logs a trace message.
     * 
     * @param message The message you would like logged.
     * @param params The message arguments.
     */
    @Override
    public final void trace(String message, Object... params) {
        // With exactly one or two arguments, Java picks the fixed-arity overloads instead of this
        // one.
        a(b.TRACE, message, params, null);
    }

    /**
     * Logs a trace message.
     * 
     * @param message The message you would like logged.
     * @param object1 The first message argument.
     * @param object2 The second message argument.
     */
    @Override
    public final void trace(String message, Object object1, Object object2) {
        a(b.TRACE, message, new Object[] { object1, object2 }, null);
    }

    /**
     * Debug logging is always enabled.
     * 
     * @return always true.
     */
    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    /**
     * Logs a debug message, queued with the trace level.
     * 
     * @param message The message you would like logged.
     */
    @Override
    public final void debug(final String message) {
        a(b.TRACE, message, null, null);
    }

    /**
     * Logs a debug message.
     * 
     * @param message The message you would like logged.
     * @param object The message argument.
     */
    @Override
    public final void debug(String message, Object object) {
        a(b.DEBUG, message, new Object[] { object }, null);
    }

    /**
     * Logs a debug message.
     * 
     * @param message The message you would like logged.
     * @param params The message arguments.
     */
    @Override
    public final void debug(String message, Object... params) {
        a(b.DEBUG, message, params, null);
    }

    /**
     * Logs a debug message.
     * 
     * @param message The message you would like logged.
     * @param object1 The first message argument.
     * @param object2 The second message argument.
     */
    @Override
    public final void debug(String message, Object object1, Object object2) {
        a(b.DEBUG, message, new Object[] { object1, object2 }, null);
    }

    /**
     * Logs a debug message.
     * 
     * @param message The message you would like logged.
     * @param throwable An optional Throwable.
     */
    @Override
    public final void debug(final String message, final Throwable throwable) {
        // A Throwable argument selects this overload over debug(String, Object), so it is passed
        // as the throwable and not as a message argument.
        a(b.DEBUG, message, null, throwable);
    }

    /**
     * Logs an information message.
     * 
     * @param message The message you would like logged.
     * @param throwable An optional Throwable.
     */
    @Override
    public final void info(String message, Throwable throwable) {
        a(b.INFO, message, null, throwable);
    }

    /**
     * Logs a warning message.
     * 
     * @param message The message you would like logged.
     */
    @Override
    public final void warn(String message) {
        a(b.WARN, message, null, null);
    }

    /**
     * Logs a warning message.
     * 
     * @param message The message you would like logged.
     * @param object The message argument.
     */
    @Override
    public final void warn(String message, Object object) {
        a(b.WARN, message, new Object[] { object }, null);
    }

    /**
     * Logs a warning message.
     * 
     * @param message The message you would like logged.
     * @param object1 The first message argument.
     * @param object2 The second message argument.
     */
    @Override
    public final void warn(String message, Object object1, Object object2) {
        a(b.WARN, message, new Object[] { object1, object2 }, null);
    }

    /**
     * Logs a warning message.
     * 
     * @param message The message you would like logged.
     * @param params The message arguments.
     */
    @Override
    public final void warn(String message, Object... params) {
        a(b.WARN, message, params, null);
    }

    /**
     * Logs a warning message.
     * 
     * @param message The message you would like logged.
     * @param throwable An optional Throwable.
     */
    @Override
    public final void warn(String message, Throwable throwable) {
        // The same overload rule applies as for debug: a Throwable lands here and not in
        // warn(String, Object).
        a(b.WARN, message, null, throwable);
    }

}
