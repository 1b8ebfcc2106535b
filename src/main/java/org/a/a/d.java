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

    /**
     * Returns this event's source.
     */
    public final f a() {
        // Null if the field was never assigned. Within this package, a sets it on every event it
        // queues.
        return a;
    }

}
