/*
 * Failed precondition result that keeps its reasons in a list that can grow.
 */
package com.dordefen.yosoku.precond;

import java.util.ArrayList;
import java.util.Arrays;

public class PrecondFail extends PrecondResult {
    public enum Reason {
        AIRPLANE_MODE,
        INVALID_BATTERY_LEVEL,
        INVALID_TEMPERATURE_LEVEL,
        CHARGER_CONNECTED
    }

    public ArrayList<Reason> reasons;

    public PrecondFail(Reason... r) {
        // Copied into an ArrayList because the Arrays.asList view has a fixed size, and reasons
        // get added after construction.
        reasons = new ArrayList<Reason>(Arrays.asList(r));
    }
}
