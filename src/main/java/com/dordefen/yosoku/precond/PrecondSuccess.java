/*
 * Result returned by checkPreconditions when every check passes; it carries no data.
 */
package com.dordefen.yosoku.precond;

public class PrecondSuccess extends PrecondResult {
    public PrecondSuccess() {
    }
}
