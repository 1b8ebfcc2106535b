/*
 * Fans each logging call out to every registered logger that accepts its severity, doing the work
 * on one background thread. addConsumer initializes a logger and stores it in a concurrent map
 * keyed by its unique ID, but only if that succeeds. Each d, e, i, v, w and wtf overload captures
 * its arguments in a task and hands it to a single-thread executor, so the caller returns at once
 * and entries reach loggers in the order the calls were made. The task walks the current loggers,
 * asks each isValid(type), and calls the same overload on those that answer true.
 */
package com.dordefen.bonsai.loggers;

import android.util.Log;

import com.dordefen.bonsai.InitializationException;
import com.dordefen.bonsai.Severity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoggerDelegator implements ILog {

    /**
     * One worker thread runs every dispatch task in submission order, so two calls made one after
     * another reach each logger in that order. Loggers are therefore called from this thread, not
     * from the caller's.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Registered loggers keyed by getUniqueID(). The concurrent map lets addConsumer write while a
     * dispatch task iterates without the iteration throwing, but a logger added mid-loop may or
     * may not receive the entry being dispatched.
     */
    private final ConcurrentHashMap<Integer, AbstractLogger> consumers = new ConcurrentHashMap<>();

    public LoggerDelegator() {
        super();
    }

    /**
     * Registers a logger. It rejects null with NullPointerException and a repeated ID with
     * IllegalArgumentException, then calls init() before storing it. For example, adding two
     * loggers that both report ID 3 fails on the second and leaves the first in place.
     */
    public void addConsumer(AbstractLogger consumer) {
        if (consumer == null) {
            throw new NullPointerException("consumer must not be null");
        }
        if (consumers.containsKey(consumer.getUniqueID())) {
            throw new IllegalArgumentException("consumer with id=" + consumer.getUniqueID() + " already exists");
        }

        try {
            // init() runs before put, so a logger whose init throws is never stored and never
            // receives entries.
            consumer.init();
            consumers.put(consumer.getUniqueID(), consumer);
        } catch (SecurityException securityException) {
            // A SecurityException is only written to the Android log. The logger is dropped and
            // addConsumer returns normally, so the caller cannot tell from the call that it was
            // not added.
            Log.e("LoggerDelegator", "SecurityException while initializing logger= " + consumer.getUniqueID() + ", logger is dismissed", securityException);
        } catch (Exception e) {
            // Any other init failure propagates as InitializationException carrying only the
            // original message, not the original exception as its cause.
            throw new InitializationException(e.getMessage());
        }
    }

    /**
     * Returns the logger registered under id, or null when there is none.
     */
    public AbstractLogger getConsumer(int id) {
        return consumers.get(id);
    }

    /**
     * Returns true when any registered logger is an instance of clazz, subclasses included. A null
     * clazz or an empty map gives false.
     */
    public boolean containsConsumerType(Class<?> clazz) {
        for ( AbstractLogger consumer : consumers.values() ) {
            if(clazz != null && clazz.isInstance(consumer)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The arguments are final so the anonymous task can capture them. The task runs later on the
     * executor thread, so this method returns before any logger has seen the entry.
     */
    @Override
    public void d(final long timeStamp, final Severity type, final String tag, final String process, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    // isValid(type) is each logger's own filter, and a logger that answers false
                    // is skipped for this entry only.
                    if (logger.isValid(type)) {
                        // If a logger throws here the loop ends, so loggers later in the iteration
                        // miss this entry. The executor still runs later tasks.
                        logger.d(timeStamp, type, tag, process, message);
                    }
                }
            }
        });
    }

    @Override
    public void d(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Object... args) {
        // The args array is captured by reference, not copied, so the logger sees its contents as
        // they are when the task runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.d(timeStamp, type, tag, process, message, args);
                    }
                }
            }
        });
    }

    @Override
    public void d(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.d(timeStamp, type, tag, process, message, throwable);
                    }
                }
            }
        });
    }

    @Override
    public void e(final long timeStamp, final Severity type, final String tag, final String process, final String message) {
        // Each method forwards to the same-named method on the logger, while filtering uses the
        // type argument rather than the method name. For example, e called with a debug Severity
        // is filtered as debug.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.e(timeStamp, type, tag, process, message);
                    }
                }
            }
        });
    }

    @Override
    public void e(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Object... args) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.e(timeStamp, type, tag, process, message, args);
                    }
                }
            }
        });
    }

    @Override
    public void e(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.e(timeStamp, type, tag, process, message, throwable);
                    }
                }
            }
        });
    }

    /**
     * When no logger is registered, the task still runs and does nothing.
     */
    @Override
    public void i(final long timeStamp, final Severity type, final String tag, final String process, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.i(timeStamp, type, tag, process, message);
                    }
                }
            }
        });
    }

    @Override
    public void i(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Object... args) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.i(timeStamp, type, tag, process, message, args);
                    }
                }
            }
        });
    }

    @Override
    public void i(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.i(timeStamp, type, tag, process, message, throwable);
                    }
                }
            }
        });
    }

    @Override
    public void v(final long timeStamp, final Severity type, final String tag, final String process, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.v(timeStamp, type, tag, process, message);
                    }
                }
            }
        });
    }

    @Override
    public void v(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Object... args) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.v(timeStamp, type, tag, process, message, args);
                    }
                }
            }
        });
    }

    @Override
    public void v(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.v(timeStamp, type, tag, process, message, throwable);
                    }
                }
            }
        });
    }

    @Override
    public void w(final long timeStamp, final Severity type, final String tag, final String process, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.w(timeStamp, type, tag, process, message);
                    }
                }
            }
        });
    }

    @Override
    public void w(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Object... args) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.w(timeStamp, type, tag, process, message, args);
                    }
                }
            }
        });
    }

    @Override
    public void w(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.w(timeStamp, type, tag, process, message, throwable);
                    }
                }
            }
        });
    }

    /**
     * Overload with no message: only tag, process and the throwable reach the loggers.
     */
    @Override
    public void w(final long timeStamp, final Severity type, final String tag, final String process, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.w(timeStamp, type, tag, process, throwable);
                    }
                }
            }
        });
    }

    @Override
    public void wtf(final long timeStamp, final Severity type, final String tag, final String process, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.wtf(timeStamp, type, tag, process, message);
                    }
                }
            }
        });
    }

    @Override
    public void wtf(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Object... args) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.wtf(timeStamp, type, tag, process, message, args);
                    }
                }
            }
        });
    }

    @Override
    public void wtf(final long timeStamp, final Severity type, final String tag, final String process, final String message, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.wtf(timeStamp, type, tag, process, message, throwable);
                    }
                }
            }
        });
    }

    /**
     * Like the w variant without a message, this forwards the throwable with no message text.
     */
    @Override
    public void wtf(final long timeStamp, final Severity type, final String tag, final String process, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbstractLogger logger : consumers.values()) {
                    if (logger.isValid(type)) {
                        logger.wtf(timeStamp, type, tag, process, throwable);
                    }
                }
            }
        });
    }
}
