/*
 * Receives the result of a Wi-Fi Direct group removal. Unless quiet, success becomes
 * onGroupRemovedSuccessfully and failure becomes onError carrying the platform reason code; quiet
 * mode only logs.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.bonsai.Bonsai

class RemoveGroupActionListener(private val quiet: Boolean) : WifiP2pManager.ActionListener {
    override fun onSuccess() {
        Bonsai.d(tag, "onSuccess : removed group")
        if (!quiet) {
            stateMachine.sendMessage2(NetworkEvent.onGroupRemovedSuccessfully.ordinal)
        }
    }

    override fun onFailure(reason: Int) {
        Bonsai.d(tag,"onFailure removeGroup: reason = $reason")
        if (!quiet) {
            stateMachine.sendMessage3(NetworkEvent.onError.ordinal, reason)
        }
    }

    private val tag get() = WiFiP2pHelper.TAG
    private val stateMachine get() = WiFiP2pHelper.stateMachine
}
