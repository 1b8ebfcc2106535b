package com.dordefen.contactsutil.exception;

/**
 * <P>
 * Exception thrown when version-related fatal problem happens.
 * </P>
 */
public class VCardVersionException extends VCardException {
    /**
     * Kept apart from the line and support exceptions so version problems can be caught alone.
     */
    public VCardVersionException() {
        super();
    }

    public VCardVersionException(final String message) {
        super(message);
    }

}
