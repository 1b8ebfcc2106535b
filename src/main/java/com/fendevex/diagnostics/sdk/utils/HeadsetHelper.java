package com.fendevex.diagnostics.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver of Intent.ACTION_HEADSET_PLUG: tells its listener when a wired headset is plugged or unplugged. */
public class HeadsetHelper extends BroadcastReceiver {

    public interface HeadsetStateListener {
        void onPlugged();
        void onUnplugged();
    }

    private final HeadsetStateListener listener;

    public HeadsetHelper(HeadsetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("state", 0) == 1) {
            listener.onPlugged();
        } else {
            listener.onUnplugged();
        }
    }
}
