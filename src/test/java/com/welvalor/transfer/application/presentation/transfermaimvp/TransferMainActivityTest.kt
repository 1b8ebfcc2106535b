package com.welvalor.transfer.application.presentation.transfermaimvp

import com.fendevex.shindan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ActionRequest
import unnamed.Payload
import unnamed.serverSends

@RunWith(RobolectricTestRunner::class)
class TransferMainActivityTest {

    @Test
    fun theServersTextsShowAndTheChosenRoleGoesOutOnContinue() {
        val engine = serverSends("""{"ScreenID":"MainTransferScreenID","Title":{"Text":"Move your content"},
            "Texts":[{"ID":"HeaderTitleID","Text":"Which phone is this?"},{"ID":"InstructionTitleID","Text":"Choose one"}],
            "Buttons":[{"ID":"SourceChooseButtonID","Text":"Old phone"},{"ID":"TargetChooseButtonID","Text":"New phone"},{"ID":"ContinueButtonID","Text":"Continue"}]}""")
        val activity = Robolectric.buildActivity(TransferMainActivity::class.java).setup().get()
        val binding = activity.transferMainView.binding

        assertEquals("Move your content", binding.tvTitle.text.toString())
        assertEquals("Which phone is this?", binding.tvHeader.text.toString())
        assertEquals("Old phone", binding.btnRoleSource.text.toString())
        assertEquals("New phone", binding.btnRoleTarget.text.toString())

        binding.rgRole.check(R.id.btn_role_target)
        assertTrue(binding.btContinue.isClickable)
        binding.btContinue.performClick()

        val payload = engine.sent.single()
        assertEquals(Payload.EventSource.USER_SELECTION, payload.source)
        val request = (payload.data as List<*>).single() as ActionRequest
        assertEquals("MainTransferScreenID", request.action)
        assertEquals("TargetChooseButtonID", request.value)
    }
}
