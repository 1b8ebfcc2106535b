package com.welvalor.transfer.application.presentation.pairsourcemvp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ActionRequest
import unnamed.Payload
import unnamed.serverSends

@RunWith(RobolectricTestRunner::class)
class PairSourceActivityTest {

    private val screen = """{"ScreenID":"TransferSourcePairingScreenID","Title":{"Text":"Pair the phones"},
            "Texts":[{"ID":"SourceDeviceTitleID","Text":"Old phone"},{"ID":"SourcePairInstructionTextID","Text":"Type the code shown on the new phone"},
                     {"ID":"SourceEnterParingCodeTextID","Text":"Pairing code"}],
            "Buttons":[{"ID":"SourcePairButtonID","Text":"Pair"},{"ID":"SourceReadOnlyButtonID","Text":"Old"},{"ID":"TargetReadOnlyButtonID","Text":"New"}]}"""

    @Test
    fun theServersTextsShowAndACodeOfSixCharactersGoesOutAsTheUsersSelection() {
        val engine = serverSends(screen)
        val activity = Robolectric.buildActivity(PairSourceActivity::class.java).setup().get()
        val binding = activity.view.binding

        assertEquals("Pair the phones", binding.titleText.text.toString())
        assertEquals("Type the code shown on the new phone", binding.descriptionText.text.toString())

        binding.etMac.setText("AB12C")
        assertFalse(binding.btPair.isClickable)
        binding.btPair.performClick()
        assertTrue(engine.sent.isEmpty())

        binding.etMac.setText("AB12CD")
        assertTrue(binding.btPair.isClickable)
        binding.btPair.performClick()

        val payload = engine.sent.single()
        assertEquals(Payload.EventSource.USER_SELECTION, payload.source)
        val request = (payload.data as List<*>).single() as ActionRequest
        assertEquals("TransferSourcePairingScreenID", request.action)
        assertEquals("AB12CD", request.value)
        assertFalse(binding.btPair.isClickable)
    }

    @Test
    fun aStoppedScreenSendsNothingUntilItStartsAgain() {
        val engine = serverSends(screen)
        val controller = Robolectric.buildActivity(PairSourceActivity::class.java).setup()
        val binding = controller.get().view.binding

        controller.pause().stop()
        binding.etMac.setText("AB12CD")
        binding.btPair.performClick()
        assertTrue(engine.sent.isEmpty())

        controller.restart().start().resume()
        binding.etMac.setText("AB12CE")
        binding.btPair.performClick()
        assertEquals("AB12CE", ((engine.sent.single().data as List<*>).single() as ActionRequest).value)
    }
}
