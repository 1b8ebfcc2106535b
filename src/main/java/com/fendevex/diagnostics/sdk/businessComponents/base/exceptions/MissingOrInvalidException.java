/*
 * A parsing exception whose error defaults to MISSING_OR_INVALID. Its own field hides the
 * parent's, so each constructor writes both and the value matches whichever type the catch reads
 * it through.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base.exceptions;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;

public class MissingOrInvalidException extends ParsingActionInputException
{
	public AtomicActivityError atomicActivityError = AtomicActivityError.MISSING_OR_INVALID;	
	
	public MissingOrInvalidException(AtomicActivityError atomicActivityError)
	{
		super();
		this.atomicActivityError = atomicActivityError;		
		super.atomicActivityError = atomicActivityError;
	}
	
	public MissingOrInvalidException()
	{
		super();
		super.atomicActivityError = this.atomicActivityError;
	}
}
