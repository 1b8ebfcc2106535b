package com.welvalor.transfer.application.sms

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.Telephony

/**
 * Takes the SMS the system delivers to the default SMS app (one of the parts without which Android does not
 * offer the app as default, see SmsUtils.makeDefaultSmsIfRequired): while the app holds the role, the system
 * stores no incoming message itself, so each goes into the inbox here, its parts (a long SMS comes as several
 * in one delivery) joined into one message.
 */
class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent) ?: return
        val message = parts.firstOrNull() ?: return
        context.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put(Telephony.Sms.ADDRESS, message.originatingAddress)
            put(Telephony.Sms.BODY, parts.joinToString("") { it.messageBody })
            put(Telephony.Sms.DATE, message.timestampMillis)
            put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX)
        })
    }
}
