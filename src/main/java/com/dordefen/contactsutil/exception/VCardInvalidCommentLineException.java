package com.dordefen.contactsutil.exception;

/**
 * <p>
 * Exception thrown when the vCard file contains comment line.
 * </p>
 */
public class VCardInvalidCommentLineException extends VCardInvalidLineException {
    /**
     * A subtype of the invalid line exception, so catching that also catches this one.
     */
    public VCardInvalidCommentLineException() {
        super();
    }

    public VCardInvalidCommentLineException(String message) {
        super(message);
    }
}
