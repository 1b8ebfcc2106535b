/*
 * Adapts a Flow into an atomic activity that can be run as a task: run or execute starts the flow
 * and passes this object to it as its callback. Started, finished and error events that the flow
 * reports are forwarded unchanged to the callback set by setAtomicActivityCallback. If that field
 * is still null when an event arrives, forwarding throws NullPointerException. The status hooks
 * keep nothing, and getAtomicActivityStatus always answers null.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

public class AtomicActivityFlow extends AtomicActivityBase implements IAtomicActivityCallback
{       
    private final String tag = "AtomicActivitySet";  
    public final Flow flow;        
    private final int actionId;
    public AtomicActivityFlow(int actionId,String id, Flow flow)
    {
        super();
        this.uuid = id;
        this.flow = flow;
        this.actionId = actionId;
    }
        
    public void execute()
    {    
    	
        // Passing this object rather than the outer callback routes every flow event through the
        // forwarding methods below.
        this.flow.start(this);        
    }       
    
    public void setAtomicActivityCallback(IAtomicActivityCallback atomicActivityCallback)
    {
        this.atomicActivityCallback = atomicActivityCallback;
    }
    
    @Override
    public void notifyOnStarted()
    {
    }

    @Override
    public void notifyOnFinished()
    {
    }

    @Override
    public void notifyOnError(AtomicActivityError error)
    {
    }

    @Override
    public void onAtomicActivityStarted(AtomicActivity activity) 
    {
        this.atomicActivityCallback.onAtomicActivityStarted(activity);
    }

    @Override
    public void onAtomicActivityFinished(AtomicActivity activity) 
    {
        this.atomicActivityCallback.onAtomicActivityFinished(activity); 
    }
    
    @Override
    public void onAtomicActivityError(AtomicActivity activity, AtomicActivityError error) 
    {
        this.atomicActivityCallback.onAtomicActivityError(activity, error);
    }
    
    @Override
    public void saveAtomicActivityStatus(String atomicActivityID, AtomicActivityElementStatus status)
    {
        
    }

    @Override
    public void saveAtomicActivity(AtomicActivity atomicActivity)
    {
                
    }
    
    @Override
    public void run()
    {
        execute();
    }
    
    @Override
    public AtomicActivityElementStatus getAtomicActivityStatus(String atomicActivityID)
    {
    	// No status is kept here, so callers always get null.
    	return null;
    }

	@Override
	public int getActionId() {
		return actionId;
	}        
}
