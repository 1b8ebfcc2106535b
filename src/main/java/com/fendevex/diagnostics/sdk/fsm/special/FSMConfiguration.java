package com.fendevex.diagnostics.sdk.fsm.special;

import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters2;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.Operation2;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.delegates.Action;
import com.github.oxo42.stateless4j.delegates.Action1;
import com.github.oxo42.stateless4j.delegates.Action2;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters2;

/**
 * States, their permitted events and entry operations of an {@link FSM}; kept by a stateless4j
 * StateMachineConfig.
 */
public class FSMConfiguration<S, T> {

    final StateMachineConfig<S, T> config = new StateMachineConfig<>();

    /** Configuration of the state; calls for the same state add to the same configuration. */
    public StateConfiguration<S, T> configure(S state) {
        return new StateConfiguration<>(config.configure(state));
    }

    /** Declares that the event carries one argument; firing it without one then fails. */
    public <A> EventWithParameters1<A> setEventParameters(T event, Class<A> argClass) {
        config.setTriggerParameters(event, argClass);
        return new EventWithParameters1<>(event, argClass);
    }

    /** Declares that the event carries two arguments. */
    public <A, B> EventWithParameters2<A, B> setEventParameters(T event, Class<A> argClass1, Class<B> argClass2) {
        config.setTriggerParameters(event, argClass1, argClass2);
        return new EventWithParameters2<>(event, argClass1, argClass2);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class StateConfiguration<S, T> {

        private final com.github.oxo42.stateless4j.StateConfiguration<S, T> state;

        StateConfiguration(com.github.oxo42.stateless4j.StateConfiguration<S, T> state) {
            this.state = state;
        }

        public StateConfiguration<S, T> permit(T event, S destination) {
            state.permit(event, destination);
            return this;
        }

        /** The event leaves and enters this state again, running its entry operations. */
        public StateConfiguration<S, T> permitReentry(T event) {
            state.permitReentry(event);
            return this;
        }

        public StateConfiguration<S, T> onEntry(Operation operation) {
            state.onEntry((Action) operation::perform);
            return this;
        }

        /** The operation receives the stateless4j transition that entered the state. */
        public StateConfiguration<S, T> onEntry(Operation1<?> operation) {
            Operation1 op = operation;
            state.onEntry((Action1) op::perform);
            return this;
        }

        /** Runs the operation only when the state is entered through the event. */
        public StateConfiguration<S, T> onEntryFrom(T event, Operation operation) {
            state.onEntryFrom(event, (Action) operation::perform);
            return this;
        }

        // The argument classes are taken loosely (a generic class such as Payload.class for an
        // Operation2<Payload<?>, ...>); the event checks the arguments when it is fired.
        public StateConfiguration<S, T> onEntryFrom(EventWithParameters1<?> event, Operation1<?> operation,
                Class<?> argClass) {
            Operation1 op = operation;
            state.onEntryFrom((TriggerWithParameters1) event, (Action1) op::perform, (Class) argClass);
            return this;
        }

        public StateConfiguration<S, T> onEntryFrom(EventWithParameters2<?, ?> event, Operation2<?, ?> operation,
                Class<?> argClass1, Class<?> argClass2) {
            Operation2 op = operation;
            state.onEntryFrom((TriggerWithParameters2) event, (Action2) op::perform, (Class) argClass1,
                    (Class) argClass2);
            return this;
        }
    }
}
