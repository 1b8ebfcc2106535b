/*
 * Adapts Wi-Fi P2P framework callbacks, jmDNS service events and WifiP2pStateListener callbacks
 * into messages for one BaseStateMachine, each tagged with the ordinal of a NetworkEvent. Most
 * listener objects are public properties that forward to a notify or handle method. That method
 * picks the event and the send variant by payload: none, an Int code, or an object. A few paths
 * also act on WiFiP2pHelper, setting its discovery pending flag or requesting group info, before
 * or instead of posting.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.bonsai.Bonsai
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener

/**
 * Turns Wi-Fi P2P and jmDNS callbacks into messages for the state machine.
 */
class WifiP2pStateMessageHub(private val stateMachine: BaseStateMachine) {

    val tag = "WiFiP2PStateMachineMessageHub"

    /**
     * Three group-info paths exist, and each posts its own NetworkEvent, so a receiver can tell
     * which listener delivered the group.
     */
    val groupInfoListener = object : WifiP2pManager.GroupInfoListener {
        override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
            notifyGroupInfoAvailable(group)
        }
    }

    /**
     * Posts the WifiP2pInfo unchanged, without the group-owner branching that hubListener applies.
     */
    private val connectionInfoListener = object : WifiP2pManager.ConnectionInfoListener {
        override fun onConnectionInfoAvailable(info: WifiP2pInfo?) {
            notifyConnectionInfoAvailable(info)
        }
    }

    /**
     * The same listener type as groupInfoListener, but it posts
     * onGroupInfoAvailableWiFiP2PManager.
     */
    private val wifiP2pGroupListener = object : WifiP2pManager.GroupInfoListener {
        override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
            notifyGroupInfoAvailableWiFiP2PManager(group)
        }
    }

    /**
     * Added and removed events are posted as they come, null included, while resolved events go
     * through handleJmDnsServiceResolved, which can hold them back.
     */
    val jmDnsServiceListener = object : ServiceListener {
        override fun serviceAdded(event: ServiceEvent?) {
            handleJmDnsServiceAdded(event)
        }

        override fun serviceRemoved(event: ServiceEvent?) {
            handleJmDnsServiceRemoved(event)
        }

        override fun serviceResolved(event: ServiceEvent?) {
            handleJmDnsServiceResolved(event)
        }
    }

    val actionListener = object : WifiP2pManager.ActionListener {
        override fun onSuccess() {
            Bonsai.d(tag, "wifiP2pManagerActionListener (onSuccess)")
            handleActionSuccess()
        }

        // The discovery pending flag is cleared before the reason code is posted as the Int
        // payload.
        override fun onFailure(reason: Int) {
            Bonsai.e(tag, "wifiP2pManagerActionListener(onFailure): reason = $reason")
            WiFiP2pHelper.setDiscoveryPendingFlag(false)
            handleActionFailure(reason)
        }
    }

    val hubListener = object : WifiP2pStateListener {

        override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
            notifyGroupInfoAvailableWiFiP2P(group)
        }

        override fun onConnectionInfoAvailable(info: WifiP2pInfo?) {
            Bonsai.d(tag, "onConnectionInfoAvailable: info = $info")
            // For the group owner, group info is requested from WiFiP2pHelper, and nothing is
            // posted here.
            if (info != null && info.groupFormed && info.isGroupOwner) {
                Bonsai.d(tag, "onConnectionInfoAvailable: requesting group info...")
                WiFiP2pHelper.requestGroupInfo()
            } else if (info?.groupFormed!!) {
                Bonsai.d(tag, "onConnectionInfoAvailable: connectedToGroup")
                handleConnectedToGroup(info)
            }
        }

        override fun onWifiP2pStateChanged(enabled: Boolean) {
            notifyP2pStatusChanged(enabled)
        }

        // This has the same name as the outer method, so the qualified this is needed or the call
        // would recurse into itself.
        fun handleConnectedToGroup(info: WifiP2pInfo) {
            this@WifiP2pStateMessageHub.handleConnectedToGroup(info)
        }

        // Every discovery state value, whatever it is, is posted as onFailureWifiP2pListener with
        // that state as the payload.
        override fun onDiscoveryStateChanged(state: Int) {
            notifyListenerFailure(state)
        }

        override fun onPeersChanged(list: WifiP2pDeviceList?) {
            notifyPeersAvailable(list)
        }
    }

    fun notifyP2pStatusChanged(enabled: Boolean) {
        stateMachine.sendMessage4(NetworkEvent.onP2pStatusChanged.ordinal, enabled)
    }

    /**
     * Posts the same onPeersAvailable event as hubListener.onPeersChanged, so the state machine
     * cannot tell the two sources apart.
     */
    val peerListListener = object : WifiP2pManager.PeerListListener {
        override fun onPeersAvailable(peers: WifiP2pDeviceList?) {
            notifyPeersAvailable(peers)
        }
    }

    /**
     * Sets the discovery pending flag to true before posting, whereas action failure sets it to
     * false.
     */
    fun handleConnectedToGroup(info: WifiP2pInfo) {
        Bonsai.d(tag, "onConnectedToGroup: info = $info")
        WiFiP2pHelper.setDiscoveryPendingFlag(true)
        stateMachine.sendMessage4(NetworkEvent.onConnectedToGroup.ordinal, info)
    }

    fun handleActionSuccess() {
        stateMachine.sendMessage2(NetworkEvent.onSuccessWifiP2pManagerAction.ordinal)
    }

    fun handleActionFailure(reason: Int) {
        stateMachine.sendMessage3(NetworkEvent.onFailureWifiP2pManagerAction.ordinal, reason)
    }

    fun notifyListenerFailure(state: Int) {
        stateMachine.sendMessage3(NetworkEvent.onFailureWifiP2pListener.ordinal, state)
    }

    fun notifyPeersAvailable(list: WifiP2pDeviceList?) {
        stateMachine.sendMessage4(NetworkEvent.onPeersAvailable.ordinal, list)
    }

    fun notifyGroupInfoAvailable(group: WifiP2pGroup?) {
        stateMachine.sendMessage4(NetworkEvent.onGroupInfoAvailableGroupInfo.ordinal, group)
    }

    fun notifyGroupInfoAvailableWiFiP2P(group: WifiP2pGroup?) {
        stateMachine.sendMessage4(NetworkEvent.onGroupInfoAvailableWiFiP2P.ordinal, group)
    }

    fun notifyGroupInfoAvailableWiFiP2PManager(group: WifiP2pGroup?) {
        stateMachine.sendMessage4(NetworkEvent.onGroupInfoAvailableWiFiP2PManager.ordinal, group)
    }

    fun notifyConnectionInfoAvailable(info: WifiP2pInfo?) {
        stateMachine.sendMessage4(NetworkEvent.onConnectionInfoAvailable.ordinal, info)
    }

    /**
     * Each resolved service goes to WiFiP2pHelper first. The message is posted only when the
     * helper reports both media and non-media services found, so the first of two resolutions
     * posts nothing and every later one posts while both flags stay set. A null event is only
     * logged.
     */
    fun handleJmDnsServiceResolved(event: ServiceEvent?) {
        Bonsai.d(tag, "jmDNSServiceResolved: event = $event")
        event?.let {
            Bonsai.d(tag, "jmDNSServiceResolved: service found! trying to connect to socketCreated...")
            val info = event.info
            WiFiP2pHelper.onServiceInfoAvailable(info)
            if (WiFiP2pHelper.mediaServiceFound && WiFiP2pHelper.nonMediaServiceFound) {
                stateMachine.sendMessage4(NetworkEvent.onJmDNSServiceResolved.ordinal, it)
            }
        }
    }

    /**
     * There is no null check here, so a null event reaches the state machine as a null payload.
     */
    fun handleJmDnsServiceRemoved(event: ServiceEvent?) {
        stateMachine.sendMessage4(NetworkEvent.onJmDNSServiceRemoved.ordinal, event)
    }

    /**
     * As with removal, the event is forwarded without filtering, even when it is null.
     */
    fun handleJmDnsServiceAdded(event: ServiceEvent?) {
        stateMachine.sendMessage4(NetworkEvent.onJmDNServiceAdded.ordinal, event)
    }
}
