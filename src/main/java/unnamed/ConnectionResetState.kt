/*
 * Entering this state asks WiFiP2PHelper to request service info.
 */
package unnamed

import android.os.Message

class ConnectionResetState : DefaultState() {
    override fun enter(msg: Message) {
        WiFiP2PHelper.requestServiceInfo()
    }


}
