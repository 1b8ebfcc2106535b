package com.fendevex.diagnostics.sdk.fsm;

import com.github.oxo42.stateless4j.triggers.TriggerWithParameters2;

/**
 * An event that carries two arguments of the given classes; the stateless4j trigger it stands for.
 */
public class EventWithParameters2<A, B> extends TriggerWithParameters2<A, B, Object, Object> {

    public EventWithParameters2(Object event, Class<A> argClass1, Class<B> argClass2) {
        super(event, argClass1, argClass2);
    }
}
