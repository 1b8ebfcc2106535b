package com.fendevex.diagnostics.sdk.fsm;

/**
 * Entry operation that receives the argument of the event that entered the state.
 */
public interface Operation1<A> {
    void perform(A a);
}
