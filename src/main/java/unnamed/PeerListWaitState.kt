/*
 * Waits for discovered peers, and restarts the machine if none arrive in time. Entry schedules a
 * one-shot onRestart after the configured error-restart delay. The first non-empty
 * WifiP2pDeviceList cancels that timer and sends onPeersAvailable with the list.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pDeviceList
import android.os.Message

import com.dordefen.tensosdk.config.Config

import java.util.Timer
import java.util.TimerTask

class PeerListWaitState : DefaultState() {

    private var peerTimer: Timer? = Timer()


    override fun enter(msg: Message) {
        // restart if no peers show up before the delay runs out
        peerTimer?.schedule(object : TimerTask() {
            override fun run() {
                ref.get()?.sendMessage(NetworkEvent.onRestart.ordinal)
            }
        }, Config.ConfigMembers.ERROR_STATE_RESTART_DELAY_MILLIS)
    }


    override fun processMessage(msg: Message): Boolean {

        if(msg.obj != null) {

            if(msg.obj is WifiP2pDeviceList) {

                val data = msg.obj as WifiP2pDeviceList
                if (data.deviceList.isNotEmpty()) {

                    peerTimer?.cancel()
                    // With the timer set to null, any later list skips the cancel and any later
                    // enter skips scheduling.
                    peerTimer = null

                    ref.get()?.sendMessage(NetworkEvent.onPeersAvailable.ordinal, data)

                }
            }
        }
        return super.processMessage(msg)
    }

}
