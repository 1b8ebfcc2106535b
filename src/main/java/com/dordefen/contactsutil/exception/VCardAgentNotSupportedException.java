package com.dordefen.contactsutil.exception;

/**
 * <P>
 * Exception thrown when an "AGENT" property is found and is not supported.
 * </P>
 */
public class VCardAgentNotSupportedException extends VCardNotSupportedException {

    /**
     * Carries no message; the superclass receives none.
     */
    public VCardAgentNotSupportedException() {
        super();
    }

    /**
     * The message is passed unchanged to the superclass.
     */
    public VCardAgentNotSupportedException(String message) {
        super(message);
    }
    
}
