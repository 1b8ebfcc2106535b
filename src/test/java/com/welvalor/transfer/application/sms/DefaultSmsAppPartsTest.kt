package com.welvalor.transfer.application.sms

import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import com.dordefen.tensosdk.layers.data.dal.TableProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultSmsAppPartsTest {

    @Test
    fun theComposeScreenAndTheQuickReplyServiceAnswerTheSmsIntents() {
        val packages = RuntimeEnvironment.getApplication().packageManager
        val compose = packages.resolveActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+331234")), 0)
        assertEquals(ComposeSmsActivity::class.java.name, compose!!.activityInfo.name)
        val reply = packages.resolveService(Intent("android.intent.action.RESPOND_VIA_MESSAGE", Uri.parse("sms:+331234")), 0)
        assertEquals(HeadlessSmsSendService::class.java.name, reply!!.serviceInfo.name)
        assertNull(Robolectric.buildService(HeadlessSmsSendService::class.java).create().get().onBind(Intent()))
        val sms = packages.queryBroadcastReceivers(Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION), 0).single().activityInfo
        assertEquals(listOf(SmsReceiver::class.java.name, "android.permission.BROADCAST_SMS"), listOf(sms.name, sms.permission))
        val mms = packages.queryBroadcastReceivers(Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setType("application/vnd.wap.mms-message"), 0).single().activityInfo
        assertEquals(listOf(MmsReceiver::class.java.name, "android.permission.BROADCAST_WAP_PUSH"), listOf(mms.name, mms.permission))
    }

    // a GSM SMS-DELIVER from 27838890001 saying "hellohello"
    private val pdu = "07917283010010F5040BC87238880900F10000993092516195800AE8329BFD4697D9EC37".chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun deliver(vararg parts: ByteArray): List<String> {
        Robolectric.setupContentProvider(TableProvider.Sms::class.java, "sms")
        val app = RuntimeEnvironment.getApplication()
        SmsReceiver().onReceive(app, Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).putExtra("pdus", arrayOf<Any>(*parts)).putExtra("format", "3gpp"))
        app.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf("address", "body", "type"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            return listOf(it.getString(0), it.getString(1), it.getString(2))
        }
    }

    @Test
    fun anSmsDeliveredToTheDefaultSmsAppGoesIntoTheInbox() {
        assertEquals(listOf("27838890001", "hellohello", "1"), deliver(pdu))
    }

    @Test
    fun aLongSmsDeliveredInTwoPartsGoesIntoTheInboxAsOneMessage() {
        assertEquals(listOf("27838890001", "hellohellohellohello", "1"), deliver(pdu, pdu))
    }
}
