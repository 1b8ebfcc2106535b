package com.welvalor.transfer.application.presentation.receivingmvp

import android.databinding.DataBindingUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PauseDialogFragmentBinding
import unnamed.RunningTransfer
import unnamed.serverSends
import unnamed.waitUntil

@RunWith(RobolectricTestRunner::class)
class ReceivingDataActivityTest {

    private val receivingScreen = """{"ScreenID":"TransferReceivingDataScreenID","Title":{"Text":"Receiving your content"},
            "Texts":[{"ID":"SelectedRoleID","Text":"Target"},{"ID":"SourceDeviceTitleID","Text":"Old phone"},{"ID":"TargetDeviceTitleID","Text":"New phone"}],
            "Buttons":[{"ID":"PauseButtonTextID","Text":"Pause"}],
            "Tables":[{"ID":"ContentProgressTableID","Rows":[{"ContentSelectionRow":{"Value":"Contacts","Type":"contacts","IsSelected":true,"Count":12,"ContentSize":"2048"}}]}],
            "Alerts":[{"ID":"PauseMessageID","Title":{"Text":"Transfer paused"},"Texts":[{"ID":"AlertTextID","Text":"Resume when ready"}],
                       "Buttons":[{"ID":"ResumeButtonID","Text":"Resume"}]}]}"""

    @After
    fun theTransferEnds() = RunningTransfer.runs(null)

    @Test
    fun pausePausesTheTransferAndTheDialogsResumeResumesIt() {
        val transfer = RunningTransfer()
        RunningTransfer.runs(transfer)
        serverSends(receivingScreen)
        val activity = Robolectric.buildActivity(ReceivingDataActivity::class.java).setup().get()

        activity.view.view.btPause.performClick()
        assertEquals(listOf("pause"), transfer.calls)

        val dialog = activity.view.pauseDialog
        waitUntil { dialog.view != null }
        val dialogBinding = DataBindingUtil.getBinding<PauseDialogFragmentBinding>(dialog.view!!)!!
        assertEquals("Transfer paused", dialogBinding.messageText.text.toString())
        waitUntil { dialogBinding.btResume.hasOnClickListeners() }
        dialogBinding.btResume.performClick()
        assertEquals(listOf("pause", "resume"), transfer.calls)
    }

    @Test
    fun aRowWhoseSizeIsNotANumberStillOpensTheScreen() {
        val transfer = RunningTransfer()
        RunningTransfer.runs(transfer)
        serverSends(receivingScreen.replace("\"ContentSize\":\"2048\"", "\"ContentSize\":\"2 KB\""))
        val activity = Robolectric.buildActivity(ReceivingDataActivity::class.java).setup().get()

        activity.view.view.btPause.performClick()
        assertEquals(listOf("pause"), transfer.calls)
    }
}
