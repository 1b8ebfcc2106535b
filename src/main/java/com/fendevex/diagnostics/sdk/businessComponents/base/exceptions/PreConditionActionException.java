/*
 * Checked exception that only carries an AtomicActivityError, GENERAL_ERROR unless one is passed
 * in; it sets no message or cause.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base.exceptions;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;

public class PreConditionActionException extends Exception
{
	public AtomicActivityError atomicActivityError = AtomicActivityError.GENERAL_ERROR;	
	public PreConditionActionException(AtomicActivityError atomicActivityError)
	{
		super();
		this.atomicActivityError = atomicActivityError;		
	}
	
	public PreConditionActionException()
	{
		super();
	}
}
