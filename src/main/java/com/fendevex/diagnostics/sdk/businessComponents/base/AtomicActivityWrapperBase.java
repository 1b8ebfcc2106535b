/*
 * Holds one activity and runs it by calling execute on the caller's thread; subclasses supply
 * before and after hooks, which run does not call.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base;

public abstract class AtomicActivityWrapperBase 
{
    private AtomicActivity activity = null;
    
    public AtomicActivityWrapperBase(AtomicActivity activity)
    {
        this.activity = activity;
    }
    
    public void run() 
    {
        this.activity.execute();
    }   
    
    public abstract void ExecuteBeforeTest();
    public abstract void ExecuteAfterTest();
}
