package com.welvalor.transfer.application.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The MMS notification (WAP push) receiver a default SMS app must declare. Fetching the message it announces
 * goes through the carrier's MMS service, which this app never did: the notification is left as it comes.
 */
class MmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
