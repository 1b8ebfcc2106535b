package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

/**
 * The uuid keys the status that the callback saves and reads back.
 */
public class AtomicActivityElement {

    /**
     * Unique id of the element.
     */
    public String uuid;
    
    /**
     * Current status of the element.
     */
    public AtomicActivityElementStatus atomicActivityElementStatus;

}
