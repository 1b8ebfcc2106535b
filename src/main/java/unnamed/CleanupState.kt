package unnamed

import android.os.Message

class CleanupState : MessageHandler() {
    /**
     * Runs the helper's cleanup when the state is entered.
     */
    override fun enter(msg: Message) {
        WiFiP2pHelper.connectToPeer()
    }
}
