package unnamed

import android.os.Message

class ConnectedWaitState : DefaultState() {



    /**
     * Entering this state asks the helper to wait for a client to connect.
     */
    override fun enter(msg: Message) {
        WiFiP2PHelper.waitForClientToConnect()

    }


}
