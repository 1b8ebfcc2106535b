/*
 * Entering this state asks WiFiP2PHelper to request the current peer list.
 */
package unnamed

import android.os.Message

class PeerSearchState : DefaultState() {

    override fun enter(msg: Message) {
        WiFiP2PHelper.requestPeers()

    }

}
