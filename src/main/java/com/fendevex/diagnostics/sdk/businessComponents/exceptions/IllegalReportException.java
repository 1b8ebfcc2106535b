/*
 * Checked exception with an optional message; callers must catch or declare it.
 */
package com.fendevex.diagnostics.sdk.businessComponents.exceptions;

public class IllegalReportException extends Exception{

    public IllegalReportException(){}

    public IllegalReportException(String msg){super(msg);}
}
