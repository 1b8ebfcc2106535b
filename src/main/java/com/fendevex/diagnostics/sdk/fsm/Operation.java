package com.fendevex.diagnostics.sdk.fsm;

/**
 * Entry operation of a state, run when the state is entered.
 */
public interface Operation {
    void perform();
}
