package com.dordefen.yosoku.precond;

/**
 * This class and it's subclasses carry back any necessary data in
 * the result of the YosokuPrecond.checkPreconditions call
 */
public class PrecondResult {
    /**
     * Base type; callers distinguish outcomes by checking for the PrecondFail or PrecondSuccess
     * subclass.
     */
    public PrecondResult() {
        // empty constructor for class
    }
}
