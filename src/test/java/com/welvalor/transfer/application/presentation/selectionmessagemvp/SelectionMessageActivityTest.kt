package com.welvalor.transfer.application.presentation.selectionmessagemvp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Payload
import unnamed.serverSends

@RunWith(RobolectricTestRunner::class)
class SelectionMessageActivityTest {

    @Test
    fun theServersMessageShowsAndTheScreenIsAcknowledged() {
        val engine = serverSends("""{"ScreenID":"TransferSelectContentMessageScreenID",
            "Texts":[{"ID":"TargetDeviceTitleID","Text":"New phone"}],
            "Alerts":[{"ID":"MessageID","Title":{"Text":"Almost there"},"Texts":[{"ID":"AlertTextID","Text":"Choose the content on the old phone"}]}]}""")
        val activity = Robolectric.buildActivity(SelectionMessageActivity::class.java).setup().get()

        assertEquals("Almost there", activity.view.binding.titleText.text.toString())
        assertEquals("Choose the content on the old phone", activity.view.binding.messageText.text.toString())
        assertEquals(Payload.EventSource.EMPTY, engine.sent.single().source)
    }
}
