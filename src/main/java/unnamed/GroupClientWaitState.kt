/*
 * Waits for a client to join the Wi-Fi P2P group, and sends onError once the attempt count in the
 * entering message's arg1 exceeds the configured maximum. When the peer platform is Android, entry
 * also starts a timer. If no client has connected by the timeout, that timer sends
 * onWaitForGroupClientToConnectExpired with an incremented restartCount. processMessage watches
 * for a WifiP2pGroup with clients; it marks the client connected, cancels the timers and sends
 * onClientsConnectedToGroup with the client list. isClientConnected is shared between the handler
 * thread and the timer thread.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pGroup
import android.os.Message

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.utils.PeerPlatform

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class GroupClientWaitState : DefaultState() {
    companion object {
        /**
         * Kept in the companion object, so every instance shares one count; the code here only
         * increments it, in RestartTimerTask.
         */
        var restartCount = 0
    }

    private val TAG = "WaitForGroupClientToConnect"

    lateinit var mRestartTimer: Timer
    var isClientConnected = AtomicBoolean(false)

    override fun enter(msg: Message) {
        val numTries = msg.arg1

        // Example: with a maximum of 3, an arg1 of 4 sends onError and starts no wait or timer.
        if (numTries > Config.ConfigMembers.MAX_CONNECTION_ESTABLISHMENT_ATTEMPTS) {
            Bonsai.e(TAG, "numTries ($numTries) > Max tries attempts ${Config.ConfigMembers.MAX_CONNECTION_ESTABLISHMENT_ATTEMPTS}")
            ref.get()?.sendMessage(NetworkEvent.onError.ordinal)

        } else {

            WiFiP2PHelper.waitForGroupClientToConnect()

            if(BusinessFacade.instance?.transferRole?.peerPlatform == PeerPlatform.Android) {
                isClientConnected.set(false)
                mRestartTimer = Timer()
                mRestartTimer.schedule(RestartTimerTask(), Config.ConfigMembers.WaitForGroupClientToConnectExpireTimeout)
            }
        }
    }




    override fun processMessage(msg: Message): Boolean {
        if (msg.obj != null) {
            if (msg.obj is WifiP2pGroup) {
                val group = msg.obj as WifiP2pGroup
                val list = group?.clientList
                // Only a group with at least one client counts as connected; an empty list leaves
                // the state waiting.
                if (list?.size!! > 0) {
                    isClientConnected.set(true)
                    if(BusinessFacade.instance?.transferRole?.peerPlatform == PeerPlatform.Android) {
                        // Uses the same platform check as enter, because mRestartTimer is only
                        // assigned on that path.
                        if (mRestartTimer != null) {
                            mRestartTimer.cancel()
                        }
                    }
                    WiFiP2PHelper.cancelRequestPeerTimer()
                    ref.get()?.sendMessage(NetworkEvent.onClientsConnectedToGroup.ordinal, list)
                }
            }
        }
        return super.processMessage(msg)
    }


    inner class RestartTimerTask : TimerTask() {
        private val TAG = "RestartTimerTask"
        override fun run() {
            Bonsai.d(TAG, "RestartTimerTask: run (start)")
            // This check makes a timer that fires after a client has joined do nothing.
            if(!isClientConnected.get()) {
                Bonsai.d(TAG, "RestartTimerTask: run - time for connection expired & client is not connected - restarting conn. estab. procedure...")

                ref.get()?.sendMessage(NetworkEvent.onWaitForGroupClientToConnectExpired.ordinal, ++restartCount)
            }
            Bonsai.d(TAG, "RestartTimerTask: run (end)")
        }
    }


}
