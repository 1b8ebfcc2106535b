package com.welvalor.transfer.application.presentation.instructionsmvp

import android.net.wifi.p2p.WifiP2pGroup
import com.dordefen.tensosdk.api.devices.events.DeviceInitEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Payload
import unnamed.TransferSdkFacade
import unnamed.serverSends
import unnamed.textsOf

@RunWith(RobolectricTestRunner::class)
class InstructionsActivityTest {

    private val screen = """{"ScreenID":"P2PInstructionsScreenID","Title":{"Text":"Connect the iPhone"},
            "Texts":[{"ID":"SelectedRoleID","Text":"Target"}],
            "Tables":[{"ID":"InstructionsTableID","Rows":[{"Key":"SettingsCell","Value":"Open the Wi-Fi settings"},
                {"Key":"NetworkSelectionCell","Value":"Choose"},{"Key":"PasswordCell","Value":"Type"}]}]}"""

    @Test
    fun theGroupsNameAndPassphraseJoinTheirRowsAndJoiningTheGroupMovesOn() {
        val engine = serverSends(screen)
        val activity = Robolectric.buildActivity(InstructionsActivity::class.java).setup().get()

        val group = WifiP2pGroup()
        group.networkName = "DIRECT-xy-NewPhone"
        group.passphrase = "k3ep1t5ecret"
        TransferSdkFacade.onInitProgress(DeviceInitEvent(DeviceInitEvent.groupInfoAvailable, group))

        val texts = textsOf(activity.view)
        assertTrue(texts.toString(), texts.containsAll(listOf("Connect the iPhone", "Open the Wi-Fi settings",
                "Choose DIRECT-xy-NewPhone", "Type k3ep1t5ecret")))

        TransferSdkFacade.onInitProgress(DeviceInitEvent(DeviceInitEvent.connectedToGroup))
        assertEquals(listOf(Payload.EventSource.AA_SET_CALLBACK, Payload.EventSource.AA_SET_CALLBACK, Payload.EventSource.EMPTY),
                engine.sent.map { it.source })
    }

    @Test
    fun aScreenClosedBeforeTheGroupIsJoinedSendsNothingMoreWhenItIsJoined() {
        val engine = serverSends(screen)
        Robolectric.buildActivity(InstructionsActivity::class.java).setup().pause().stop().destroy()

        TransferSdkFacade.onInitProgress(DeviceInitEvent(DeviceInitEvent.connectedToGroup))
        assertEquals(listOf(Payload.EventSource.AA_SET_CALLBACK), engine.sent.map { it.source })
    }
}
