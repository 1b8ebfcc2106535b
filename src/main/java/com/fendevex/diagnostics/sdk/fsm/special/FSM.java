package com.fendevex.diagnostics.sdk.fsm.special;

import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters2;
import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters2;

/**
 * State machine over a {@link FSMConfiguration}, run by stateless4j. A fire leaves the current
 * state, sets the new one and then runs its entry operations, so an entry operation may fire the
 * next event. An event the current state does not permit throws IllegalStateException.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FSM<S, T> {

    private final StateMachine<S, T> machine;

    /**
     * Starts in the initial state without running its entry operations. The configuration is read
     * on each fire, so states configured after this still count.
     */
    public FSM(S initialState, FSMConfiguration<S, T> configuration) {
        machine = new StateMachine<>(initialState, configuration.config);
    }

    public void fire(T event) {
        machine.fire(event);
    }

    public void fire(EventWithParameters1<?> event, Object arg) {
        machine.fire((TriggerWithParameters1) event, arg);
    }

    public void fire(EventWithParameters2<?, ?> event, Object arg1, Object arg2) {
        machine.fire((TriggerWithParameters2) event, arg1, arg2);
    }

    public boolean isInState(S state) {
        return machine.isInState(state);
    }
}
