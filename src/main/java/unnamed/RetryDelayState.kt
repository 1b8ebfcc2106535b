/*
 * Entering this state turns on Wi-Fi through WiFiP2PHelper, passing the message's arg1.
 */
package unnamed

import android.os.Message

class RetryDelayState : DefaultState() {



    override fun enter(msg: Message) {
        WiFiP2PHelper.turnOnWiFi(msg.arg1)

    }


}
