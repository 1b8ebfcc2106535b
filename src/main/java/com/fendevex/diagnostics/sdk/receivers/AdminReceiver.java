/*
 * Logs at info level when device-admin rights are granted or removed, and does nothing else in
 * these callbacks; the tag comes from getClass() at run time, so a subclass would log under its
 * own simple name.
 */
package com.fendevex.diagnostics.sdk.receivers;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordefen.bonsai.Bonsai;

public class AdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onEnabled(Context context, Intent intent) {
        Bonsai.i(AdminReceiver.this.getClass().getSimpleName(), "onEnabled() -  Admin enabled.");
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        Bonsai.i(AdminReceiver.this.getClass().getSimpleName(), "onDisabled() -  Admin disabled.");
    }
}
