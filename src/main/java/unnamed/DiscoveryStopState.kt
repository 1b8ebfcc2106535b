/*
 * Entering this state removes the Wi-Fi P2P group through WiFiP2PHelper, passing false.
 */
package unnamed

import android.os.Message

class DiscoveryStopState : DefaultState() {



    override fun enter(msg: Message) {
        WiFiP2PHelper.removeGroup(false)


    }


}
