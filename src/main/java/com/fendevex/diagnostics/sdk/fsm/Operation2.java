package com.fendevex.diagnostics.sdk.fsm;

/**
 * Entry operation that receives the two arguments of the event that entered the state.
 */
public interface Operation2<A, B> {
    void perform(A a, B b);
}
