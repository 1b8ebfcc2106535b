/*
 * Base for a flow that is itself a callback; start receives the callback to report progress to,
 * which mAtomicActivityCallback can hold.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base;

public abstract class Flow implements IAtomicActivityCallback
{	
	private final String tag = "Flow";
	public IAtomicActivityCallback mAtomicActivityCallback;
	public abstract void configureFSM(); 
	public abstract void start(IAtomicActivityCallback atomicActivityCallback);	               
}
