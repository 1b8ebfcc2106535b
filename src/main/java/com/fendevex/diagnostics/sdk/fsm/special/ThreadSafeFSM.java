package com.fendevex.diagnostics.sdk.fsm.special;

import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters2;

/**
 * An {@link FSM} for callers on several threads: fire and isInState run one at a time. The lock is
 * re-entrant, so an entry operation may still fire on its own thread.
 */
public class ThreadSafeFSM<S, T> extends FSM<S, T> {

    public ThreadSafeFSM(S initialState, FSMConfiguration<S, T> configuration) {
        super(initialState, configuration);
    }

    @Override
    public synchronized void fire(T event) {
        super.fire(event);
    }

    @Override
    public synchronized void fire(EventWithParameters1<?> event, Object arg) {
        super.fire(event, arg);
    }

    @Override
    public synchronized void fire(EventWithParameters2<?, ?> event, Object arg1, Object arg2) {
        super.fire(event, arg1, arg2);
    }

    @Override
    public synchronized boolean isInState(S state) {
        return super.isInState(state);
    }
}
