package com.fendevex.diagnostics.sdk.businessComponents.exceptions;

/** Indicates that SDK has been asked to perform a non-initialization action before it was allowed */
public class SDKNotInitializedException extends RuntimeException {

    /**
     * Unchecked, so any SDK call can raise it without declaring it.
     */
    public SDKNotInitializedException() {
    }

    public SDKNotInitializedException(String msg) {
        super(msg);
    }

}
