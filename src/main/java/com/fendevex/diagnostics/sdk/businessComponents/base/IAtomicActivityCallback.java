/*
 * Receiver for an activity's lifecycle events, including errors with their AtomicActivityError,
 * plus status storage keyed by activity ID, where AtomicActivityManager records PENDING and
 * WAITING_FOR_FOCUS.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

public interface IAtomicActivityCallback
{	
    void onAtomicActivityStarted(AtomicActivity atomicActivity);
    void onAtomicActivityFinished(AtomicActivity atomicActivity);
    void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError error);
    /**
     * AtomicActivityFlow answers null here.
     */
    AtomicActivityElementStatus getAtomicActivityStatus(String atomicActivityID);        
    void saveAtomicActivityStatus(String atomicActivityID, AtomicActivityElementStatus state);
    void saveAtomicActivity(AtomicActivity atomicActivity);
}
