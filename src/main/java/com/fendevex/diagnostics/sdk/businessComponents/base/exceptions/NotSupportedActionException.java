/*
 * Checked exception carrying an AtomicActivityError in a public field, GENERAL_ERROR unless the
 * constructor is given another; no message or cause is passed on.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base.exceptions;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;

public class NotSupportedActionException extends Exception
{
	public AtomicActivityError atomicActivityError = AtomicActivityError.GENERAL_ERROR;	
	public NotSupportedActionException(AtomicActivityError atomicActivityError)
	{
		super();
		this.atomicActivityError = atomicActivityError;		
	}
	
	public NotSupportedActionException()
	{
		super();
	}
}
