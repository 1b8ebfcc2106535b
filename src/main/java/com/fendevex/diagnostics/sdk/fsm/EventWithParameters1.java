package com.fendevex.diagnostics.sdk.fsm;

import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

/**
 * An event that carries one argument of the given class; the stateless4j trigger it stands for.
 */
public class EventWithParameters1<A> extends TriggerWithParameters1<A, Object, Object> {

    public EventWithParameters1(Object event, Class<A> argClass) {
        super(event, argClass);
    }
}
