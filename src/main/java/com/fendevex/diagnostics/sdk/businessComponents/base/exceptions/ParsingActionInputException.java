/*
 * Checked exception whose public atomicActivityError field holds the error given to its
 * constructor, or GENERAL_ERROR by default; MissingOrInvalidException extends it.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base.exceptions;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;

public class ParsingActionInputException extends Exception 
{
	public AtomicActivityError atomicActivityError = AtomicActivityError.GENERAL_ERROR;
	
	public ParsingActionInputException(AtomicActivityError atomicActivityError)
	{
		super();
		this.atomicActivityError = atomicActivityError;		
	}
	
	public ParsingActionInputException()
	{
		super();
	}
}
