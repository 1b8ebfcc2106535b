/*
 * Entering this state asks WiFiP2PHelper to wait for a client to connect.
 */
package unnamed

import android.os.Message

class ClientWaitState : DefaultState() {



    override fun enter(msg: Message) {
        WiFiP2PHelper.waitForClientToConnect()

    }


}
