package unnamed

import android.os.Message

// Tries to establish a connection to the resolved service's sockets.

class ServiceResolvedState : MessageHandler() {
    /**
     * Runs once the JmDNS services are resolved. Success is reported as onConnectedToSocket.
     */
    override fun enter(msg: Message) {
        WiFiP2pHelper.connectToPeerSockets()
    }
}
