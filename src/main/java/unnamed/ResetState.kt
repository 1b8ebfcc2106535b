/*
 * Entering this state starts peer discovery through WiFiP2PHelper.
 */
package unnamed

import android.os.Message

class ResetState : DefaultState() {
    override fun enter(msg: Message) {
        WiFiP2PHelper.discoverPeers()
    }
}
