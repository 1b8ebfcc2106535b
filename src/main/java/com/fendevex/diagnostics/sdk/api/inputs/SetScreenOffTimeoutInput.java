/*
 * Lists six screen-off timeouts that all send input key "10400" with the timeout in milliseconds
 * as the value.
 */
package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Screen off input parameter
 */
public enum SetScreenOffTimeoutInput implements NameValuePair {

    /**
     * 15 seconds
     */
    SEC_15(15 * 1000),

    /**
     * 30 seconds
     */
    SEC_30(30 * 1000),

    /**
     * 60 seconds
     */
    MIN_1(60 * 1000),

    /**
     * 120 seconds
     */
    MIN_2(120 * 1000),

    /**
     * 600 seconds
     */
    MIN_10(600 * 1000),

    /**
     * 1800 seconds
     */
    MIN_30(1800 * 1000);

    /**
     * Held in milliseconds, so MIN_30 holds 1800 * 1000 = 1,800,000 and sends "1800000"; this
     * largest value fits well within an int.
     */
    private final int timeoutMillis;

    SetScreenOffTimeoutInput(int newState) {
        this.timeoutMillis = newState;
    }

    @Override
    public String toString() {
        return String.valueOf(timeoutMillis);
    }

    @Override
    public String getInputKey() {
        return "10400";
    }

    @Override
    public String getInputValue() {
        return toString();
    }
}
