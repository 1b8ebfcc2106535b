/*
 * Entering this state deletes persistent P2P groups through WiFiP2PHelper.
 */
package unnamed

import android.os.Message

class RetryState : DefaultState() {



    override fun enter(msg: Message) {
        WiFiP2PHelper.deletePersistentGroups()

    }


}
