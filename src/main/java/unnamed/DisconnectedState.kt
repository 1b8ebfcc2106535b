package unnamed

import android.os.Message

// Checks whether the device is already a member of a group.
class DisconnectedState : MessageHandler() {
    /**
     * Runs when the state is entered and checks for an existing group.
     */
    override fun enter(msg: Message) {
        WiFiP2pHelper.checkForExistingGroup()
    }
}
