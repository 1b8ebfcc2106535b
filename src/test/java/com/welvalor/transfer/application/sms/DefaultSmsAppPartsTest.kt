package com.welvalor.transfer.application.sms

import android.content.Intent
import android.net.Uri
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
    }
}
