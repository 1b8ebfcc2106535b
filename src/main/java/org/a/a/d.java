package org.a.a;

import org.a.b.f;

/**
 * A queued log event.
 */
public final class d implements c {

    /**
     * The logger that is the source of this event.
     */
    f a;

    /** The level, message, arguments, throwable, time and thread of the log call. */
    b level;
    String message;
    Object[] args;
    Throwable throwable;
    long time;
    String threadName;

    /**
     * Returns this event's source.
     */
    public final f a() {
        // Null if the field was never assigned. Within this package, a sets it on every event it
        // queues.
        return a;
    }

}
