package com.velviria.medialibrary.com.cmc.pipedIo.base;

import android.os.HandlerThread;

/**
 * Base of the pipes; every pipe posts its progress on the one shared progress thread.
 */
public abstract class PipedIOBase {
    protected static final HandlerThread sProgressThread = new HandlerThread("PipedIOProgress");

    static {
        sProgressThread.start();
    }
}
