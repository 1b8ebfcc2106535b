/*
 * A Service whose only override, onBind, returns null, so clients cannot bind.
 */
package com.welvalor.transfer.application.sms

import android.app.Service
import android.content.Intent
import android.os.IBinder

class HeadlessSmsSendService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
