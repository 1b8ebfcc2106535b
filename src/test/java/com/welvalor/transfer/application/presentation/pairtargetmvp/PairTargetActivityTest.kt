package com.welvalor.transfer.application.presentation.pairtargetmvp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Payload
import unnamed.serverSends

@RunWith(RobolectricTestRunner::class)
class PairTargetActivityTest {

    @Test
    fun theServersPairingCodeShowsAndTheScreenIsAcknowledged() {
        val engine = serverSends("""{"ScreenID":"TransferTargetPairingScreenID","Title":{"Text":"Pair the phones"},
            "Texts":[{"ID":"TargetDeviceTitleID","Text":"New phone"},{"ID":"TargetPairInstructionTextID","Text":"Type this code on the old phone"},
                     {"ID":"PairCodeDisplayID","Text":"K7Q2ZD"}],
            "Buttons":[{"ID":"SourceReadOnlyButtonID","Text":"Old"},{"ID":"TargetReadOnlyButtonID","Text":"New"}]}""")
        val activity = Robolectric.buildActivity(PairTargetActivity::class.java).setup().get()
        val binding = activity.view.binding

        assertEquals("Pair the phones", binding.titleText.text.toString())
        assertEquals("Type this code on the old phone", binding.bodyText.text.toString())
        assertEquals("K7Q2ZD", binding.codeText.text.toString())
        assertEquals(Payload.EventSource.EMPTY, engine.sent.single().source)
    }
}
