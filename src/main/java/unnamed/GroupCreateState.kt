/*
 * Entering this state requests the current group info from WiFiP2PHelper.
 */
package unnamed

import android.os.Message

class GroupCreateState : DefaultState() {



    override fun enter(msg: Message) {
        WiFiP2PHelper.requestGroupInfo()

    }


}
