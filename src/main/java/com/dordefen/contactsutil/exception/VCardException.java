package com.dordefen.contactsutil.exception;

/**
 * <p>
 * Generic VCard exception class.
 * </p>
 */
public class VCardException extends Exception {
    /**
     * Root of the vCard exception hierarchy; it is checked, so callers must handle or declare it.
     */
    public VCardException() {
        super();
    }

    public VCardException(final String message) {
        super(message);
    }
}
