/*
 * Entering this state asks WiFiP2PHelper to create a group. When a WifiP2pGroup arrives with this
 * device as owner, processMessage sends onGroupFormedAsGO carrying that group. The default
 * handling runs afterwards.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pGroup
import android.os.Message

class GroupOwnerEnterState : DefaultState() {




    override fun enter(msg: Message) {
        WiFiP2PHelper.createGroup()


    }



    override fun processMessage(msg: Message): Boolean {

        if(msg.obj != null) {

            if (msg.obj is WifiP2pGroup) {

                val group = msg.obj as WifiP2pGroup

                if(group.isGroupOwner) {
                    ref.get()?.sendMessage(NetworkEvent.onGroupFormedAsGO.ordinal, group)
                }
            }
        }


        return super.processMessage(msg)
    }
}
