package com.dordefen.contactsutil.exception;

/**
 * <P>
 * Exception thrown when the vCard file contains invalid line.
 * </P>
 */
public class VCardInvalidLineException extends VCardException {
    /**
     * Also raised for comment lines through its subclass.
     */
    public VCardInvalidLineException() {
        super();
    }

    public VCardInvalidLineException(String message) {
        super(message);
    }
}
