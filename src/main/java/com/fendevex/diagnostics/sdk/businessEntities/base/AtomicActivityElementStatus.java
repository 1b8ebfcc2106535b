package com.fendevex.diagnostics.sdk.businessEntities.base;

/**
 * The possible state of the action
 */
public enum AtomicActivityElementStatus {
    /**
     * The order matters to anything that uses ordinal() or compares constants by position.
     */
    SUCCESS,
    FAIL,
    NOT_SUPPORTED,
    PENDING,
    RUNNING,
    FINISHED,
    WAITING_FOR_FOCUS,
    ERROR,
    MISSING_OR_INVALID;
}
