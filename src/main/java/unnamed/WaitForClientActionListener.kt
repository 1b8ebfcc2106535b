/*
 * Handles the peer-discovery request started by waitForGroupClientToConnect. Success triggers
 * requestPeers so the peer list reaches the hub's listener, while failure is only logged.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.bonsai.Bonsai

class WaitForClientActionListener : WifiP2pManager.ActionListener {
    override fun onSuccess() {
        Bonsai.d(tag, "waitForGroupClientToConnect: discover peers success!")
        WiFiP2pHelper.requestPeers()
    }

    override fun onFailure(reason: Int) {
        Bonsai.e(tag, "wai  tForGroupClientToConnect: discover peers failure (reason = $reason)!")
    }

    private val tag get() = WiFiP2pHelper.TAG
}
