/*
 * Decides the next Wi-Fi Direct step by comparing the role this device should take
 * (WiFiP2pHelper.role, which must be set) with the current group, where a null group counts as not
 * owning one. For an intended owner, an owned group gives onGroupFormedAsGO when no clients are
 * listed and onClientsConnectedToGroup otherwise; a group joined as client asks for removal, and
 * no group asks for creation. For an intended client, an owned group asks for removal, a joined
 * group leads to onCreateServerSocket, and no group leads to onConnectToPeer.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.bonsai.Bonsai

object WifiGroupInfoListener : WifiP2pManager.GroupInfoListener {

    override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
        val isGroupOwner = group?.isGroupOwner ?: false
        if (role.isGroupOwner) {
            if (isGroupOwner) {
                Bonsai.d(WiFiP2pHelper.TAG, "previous group already exists: $group")
                val connectedClients = group?.clientList
                if (connectedClients == null || connectedClients.isEmpty()) {
                    stateMachine.sendMessage4(NetworkEvent.onGroupFormedAsGO.ordinal, group)
                } else {
                    stateMachine.sendMessage4(NetworkEvent.onClientsConnectedToGroup.ordinal, group)
                }
            } else {
                if (group != null) {
                    stateMachine.sendMessage2(NetworkEvent.onRemoveGroupRequired.ordinal)
                } else {
                    stateMachine.sendMessage2(NetworkEvent.onCreateGroupRequired.ordinal)
                }
            }
        } else {
            if (isGroupOwner) {
                stateMachine.sendMessage2(NetworkEvent.onRemoveGroupRequired.ordinal)
            } else {
                if (group != null) {
                    stateMachine.sendMessage2(NetworkEvent.onCreateServerSocket.ordinal)
                } else {
                    stateMachine.sendMessage2(NetworkEvent.onConnectToPeer.ordinal)
                }
            }
        }
    }

    private val stateMachine get() = WiFiP2pHelper.stateMachine
    private val role get() = WiFiP2pHelper.role

}
