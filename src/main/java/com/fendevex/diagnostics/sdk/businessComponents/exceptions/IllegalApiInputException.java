package com.fendevex.diagnostics.sdk.businessComponents.exceptions;

/**
 * This exception is thrown when an API method is called with illegal input.
 */
public class IllegalApiInputException extends Exception{
    /**
     * Checked exception, so callers of API methods must handle or declare it.
     */
    public IllegalApiInputException(){}

    public IllegalApiInputException(String msg){super(msg);}
}
