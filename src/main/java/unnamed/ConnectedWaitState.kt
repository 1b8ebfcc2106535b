package unnamed

import android.os.Message

class ConnectedWaitState : DefaultState() {



    /**
     * Entering this state asks the helper for the server sockets the peer will connect to.
     */
    override fun enter(msg: Message) {
        WiFiP2PHelper.createServerSocket()

    }


}
