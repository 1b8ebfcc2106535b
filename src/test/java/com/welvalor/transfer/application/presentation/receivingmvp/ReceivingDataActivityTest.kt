package com.welvalor.transfer.application.presentation.receivingmvp

import android.databinding.DataBindingUtil
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.transfer.ITransferElement
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BroadcastReceiverManager
import unnamed.ITransferServer
import unnamed.MediaCategory
import unnamed.PauseDialogFragmentBinding
import unnamed.SocketMessage
import unnamed.serverSends
import unnamed.waitUntil

@RunWith(RobolectricTestRunner::class)
class ReceivingDataActivityTest {

    /** The SDK's running transfer, as far as pause and resume reach it. */
    class RunningTransfer : ITransferElement {
        val calls = mutableListOf<String>()
        override fun pause() { calls.add("pause") }
        override fun resume() { calls.add("resume") }
        override fun stop() { calls.add("stop") }
        override fun start() {}
        override val activeSession: ISession? = null
        override fun startTransferSession(contentType: Array<ContentType>, role: TransferRole) {}
        override fun getServer(mediaTransferMethod: MediaCategory): ITransferServer = throw UnsupportedOperationException()
        override fun sendMessage(txResponse: SocketMessage) {}
        override fun unregisterReceivers(receiversTypeArray: Set<BroadcastReceiverManager.ReceiverType>) {}
        override fun registerTransferEvent(iTransferEventListener: ITransferEventListener) {}
        override fun unregisterTransferEvent(iTransferEventListener: ITransferEventListener) {}
    }

    private fun transferRuns(element: ITransferElement?) {
        BusinessFacade::class.java.getDeclaredField("mTransferElement").apply { isAccessible = true }.set(BusinessFacade.getInstance(), element)
    }

    @After
    fun theTransferEnds() = transferRuns(null)

    @Test
    fun pausePausesTheTransferAndTheDialogsResumeResumesIt() {
        val transfer = RunningTransfer()
        transferRuns(transfer)
        serverSends("""{"ScreenID":"TransferReceivingDataScreenID","Title":{"Text":"Receiving your content"},
            "Texts":[{"ID":"SelectedRoleID","Text":"Target"},{"ID":"SourceDeviceTitleID","Text":"Old phone"},{"ID":"TargetDeviceTitleID","Text":"New phone"}],
            "Buttons":[{"ID":"PauseButtonTextID","Text":"Pause"}],
            "Tables":[{"ID":"ContentProgressTableID","Rows":[{"ContentSelectionRow":{"Value":"Contacts","Type":"contacts","IsSelected":true,"Count":12,"ContentSize":"2048"}}]}],
            "Alerts":[{"ID":"PauseMessageID","Title":{"Text":"Transfer paused"},"Texts":[{"ID":"AlertTextID","Text":"Resume when ready"}],
                       "Buttons":[{"ID":"ResumeButtonID","Text":"Resume"}]}]}""")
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
}
