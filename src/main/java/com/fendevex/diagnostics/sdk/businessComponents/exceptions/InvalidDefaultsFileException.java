/*
 * Unchecked exception that always takes a message, so callers need not declare it.
 */
package com.fendevex.diagnostics.sdk.businessComponents.exceptions;

public class InvalidDefaultsFileException extends RuntimeException {
    public InvalidDefaultsFileException(String msg) {
        super(msg);
    }
}
