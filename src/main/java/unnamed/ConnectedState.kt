/*
 * Runs once the two devices share a socket, tearing down Wi-Fi Direct discovery in order: the
 * receiver, then the JmDNS cleanup and stop, then Wi-Fi Direct.
 */
package unnamed

import android.os.Message
import com.dordefen.bonsai.Bonsai

// There is a socket connection between the two devices 

class ConnectedState : MessageHandler() {
    private val tag = "Connected"
    override fun enter(msg: Message) {
        Bonsai.d(tag, "enter - start")
        WiFiP2pHelper.unregisterWifiDirectReceiver()
        WiFiP2pHelper.cleanUpJmDns()
        WiFiP2pHelper.stopJmDns()
        WiFiP2pHelper.disableWifiDirect()
        Bonsai.d(tag, "enter - end")
    }
}
