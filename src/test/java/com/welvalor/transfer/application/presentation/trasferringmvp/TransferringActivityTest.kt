package com.welvalor.transfer.application.presentation.trasferringmvp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Payload
import unnamed.serverSends

@RunWith(RobolectricTestRunner::class)
class TransferringActivityTest {

    @Test
    fun theServersTitleShowsAndTheDisconnectAndSetListenerGoOut() {
        val engine = serverSends("""{"ScreenID":"TransferTransferingDataScreenID","Title":{"Text":"Sending your content"},
            "Texts":[{"ID":"SourceDeviceTitleID","Text":"Old phone"},{"ID":"TargetDeviceTitleID","Text":"New phone"},{"ID":"SelectedRoleID","Text":"Source"}]}""")
        val activity = Robolectric.buildActivity(TransferringActivity::class.java).setup().get()

        assertEquals("Sending your content", activity.view.view.titleView.text.toString())
        assertEquals(listOf(Payload.EventSource.SCHEDULED_DISCONNECT_EVENT, Payload.EventSource.AA_SET_CALLBACK), engine.sent.map { it.source })
    }
}
