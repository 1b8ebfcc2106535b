/*
 * Checked exception with an optional message; callers must catch or declare it.
 */
package com.fendevex.diagnostics.sdk.businessComponents.exceptions;

public class IllegalCallbackArgumentException extends Exception{

    public IllegalCallbackArgumentException(){}

    public IllegalCallbackArgumentException(String msg){super(msg);}
}
