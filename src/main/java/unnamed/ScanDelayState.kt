/*
 * Entering this state disconnects from Wi-Fi, passing the message's arg1 to WiFiP2PHelper.
 */
package unnamed

import android.os.Message

class ScanDelayState : DefaultState() {



    override fun enter(msg: Message) {
        WiFiP2PHelper.disconnectFromWiFi(msg.arg1)

    }


}
