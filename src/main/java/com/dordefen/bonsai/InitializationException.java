/*
 * Unchecked exception that Bonsai.init throws when it is called with a different application
 * context.
 */
package com.dordefen.bonsai;

public class InitializationException extends RuntimeException {
    public InitializationException(String message) {
        super(message);
    }
}
