/*
 * Maps three clock formats to input key "100702", sending each constant's ordinal as the value, so
 * TYPE_24H sends "2".
 */
package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Alarm clock input parameter.
 */
public enum SetAlarmClockFormatInput implements NameValuePair {

    /**
     * 12 Hours
     */
    TYPE_12H_AM,

    /**
     * 12 Hours
     */
    TYPE_12H_PM,

    /**
     * 24 Hours
     */
    TYPE_24H;

    @Override
    public String getInputKey() {
        return "100702";
    }

    @Override
    public String getInputValue() {
        return String.valueOf(ordinal());
    }

    public static SetAlarmClockFormatInput getType(int ordinal) {
        // Ordinals outside 0 to 2 throw ArrayIndexOutOfBoundsException.
        return values()[ordinal];
    }
}
