/*
 * Waits until the group owner whose MAC address is held in WiFiP2PHelper.connectionConfig appears
 * in the peer list. Entry requests peers, and each onPeersAvailable message is scanned for a
 * matching deviceAddress. A match sends onRequestedPeerFound at once. A miss, or an empty or null
 * list, schedules onRequestedPeerMissing after RequestedPeerNotFoundDelay. Every message is then
 * passed on to DefaultState's handling.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pDeviceList
import android.os.Message
import android.text.TextUtils

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config

class RequestedPeerWaitState : DefaultState() {

    private val TAG = "WaitForRequestedPeerToBeAvailable"


    override fun enter(msg: Message) {
        super.enter(msg)
        Bonsai.d(TAG, "enter()")
        WiFiP2PHelper.requestPeers()
    }


    override fun processMessage(msg: Message): Boolean {

        if (msg.what == NetworkEvent.onPeersAvailable.ordinal) {

            // The cast is nullable, so a missing obj falls to the empty-list branch instead of
            // throwing.
            val data = msg.obj as WifiP2pDeviceList?
            var requested = false


            if (data?.deviceList != null && data.deviceList.isNotEmpty()) {

                Bonsai.d(TAG, "processMessage(): device list is NOT empty, searching for requested peer...")

                val macAddress = WiFiP2PHelper.connectionConfig.goMacAddress

                for (peer in data.deviceList) {

                    // Blank addresses never match. The loop keeps going after a match, so a
                    // duplicate entry only sets requested again.
                    if (!TextUtils.isEmpty(peer.deviceAddress) && peer.deviceAddress == macAddress) {
                        requested = true
                        Bonsai.d(TAG, "processMessage(): requested peer found!")
                    }
                }
                if(requested) {
                    Bonsai.d(TAG, "processMessage(): requested peer found!")
                    ref.get()?.sendMessage(NetworkEvent.onRequestedPeerFound.ordinal)
                } else {
                    Bonsai.e(TAG, "processMessage(): requested peer NOT found, requesting peers again...")
                    ref.get()?.sendMessageDelayed(NetworkEvent.onRequestedPeerMissing.ordinal,
                            Config.ConfigMembers.RequestedPeerNotFoundDelay)
                }
            } else {

                Bonsai.e(TAG, "processMessage(): device list is empty or null, triggering request peers again")
                ref.get()?.sendMessageDelayed(NetworkEvent.onRequestedPeerMissing.ordinal, Config.ConfigMembers.RequestedPeerNotFoundDelay)
            }
        }
        return super.processMessage(msg)
    }
}
