package unnamed

import android.os.Message

class CleanupState : MessageHandler() {
    /**
     * Entered once the requested peer is found: connects to it, and onConnectedToGroup follows.
     */
    override fun enter(msg: Message) {
        WiFiP2pHelper.connectToPeer()
    }
}
