package com.dordefen.contactsutil.exception;

/**
 * <P>
 * Exception thrown when the vCard contains something that is not supported
 * by the vCard library or applications.
 * </P>
 */
public class VCardNotSupportedException extends VCardException {
    /**
     * Parent of the agent and nested exceptions.
     */
    public VCardNotSupportedException() {
        super();
    }

    public VCardNotSupportedException(String message) {
        super(message);
    }
}
