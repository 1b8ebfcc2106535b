/*
 * Drives socket recovery over Wi-Fi Direct and JmDNS. startRecovery stores the failure details and
 * builds a SocketRecoveryStateMap for them. It registers every state in that map with a weak
 * back-reference, then starts at the map's initial state. The notify and onJmDns methods turn
 * Wi-Fi P2P and JmDNS callbacks into messages whose what is a NetworkEvent ordinal, which the map
 * uses to choose the next state. The private listener objects forward the platform callback
 * interfaces to those methods.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import java.lang.ref.WeakReference
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener

class SocketRecoverStateMachine(): BaseStateMachine("SocketRecoverStateMachine") {
    val tag = "SocketRecoverStateMachine"

    private lateinit var listener: SocketListener

    /**
     * This is set only by startRecovery, so reading it before that call throws.
     */
    lateinit var failureType: SocketFailureType

    lateinit var transferRole: TransferRole

    fun startRecovery(failureType: SocketFailureType, transferRole: TransferRole, listener: SocketListener) {
        this.listener = listener
        this.failureType = failureType
        this.transferRole = transferRole
        // A new map is built for each call, and it picks its transition table from
        // transferRole.isGroupOwner.
        stateMap = SocketRecoveryStateMap(failureType, transferRole)

        // everything is contained in the state diagram... this is adding all the
        // states that this object is going to use the state diagram is going to sort
        // out how they fit together
        for (state in stateMap.states) {
            // The weak reference lets each state reach this machine without keeping it alive.
            state.stateMachine = WeakReference(this)
            // Add a state to the state machine.
            addState(state)
        }
        // The cast reaches initialState, which in both role tables is the StateChangeHandler.
        initialState = (stateMap as SocketRecoveryStateMap).initialState
        // start() runs only after every state and the initial state are set.
        start()
    }

    val stateHelper = WifiP2pStateMessageHub(this)

    /**
     * This happens if we connect to P2P or disconnect from P2P
     *
     * @param value true - connected, false - disconnected
     */
    fun notifyP2pStatusChanged(value: Boolean) {
        // The Boolean is the payload, and the what is the NetworkEvent ordinal that the map's
        // transition tables use as their key.
        sendMessage4(NetworkEvent.onP2pStatusChanged.ordinal, value)
    }

    /**
     * It happens after successfully getting the P2P status
     */
    fun notifyConnectedToGroup(connection: WifiP2pInfo) {
        sendMessage4(NetworkEvent.onConnectedToGroup.ordinal, connection)
    }

    fun notifyWifiP2pActionSuccess() {
        sendMessage2(NetworkEvent.onSuccessWifiP2pManagerAction.ordinal)
    }

    fun notifyWifiP2pActionFailure(reason: Int) {
        sendMessage3(NetworkEvent.onFailureWifiP2pManagerAction.ordinal, reason)
    }

    fun notifyWifiP2pListenerFailure(reason: Int) {
        // This is called from p2pEventListener.onDiscoveryStateChanged, so a discovery-state
        // change arrives as onFailureWifiP2pListener carrying the reason int.
        sendMessage3(NetworkEvent.onFailureWifiP2pListener.ordinal, reason)
    }

    /**
     * This happens after the WiFi Direct system is discovering devices
     */
    fun notifyPeersAvailable(peers: WifiP2pDeviceList?) {
        // Both p2pEventListener.onPeersChanged and peerListListener call this, so the two sources
        // produce the same onPeersAvailable message; peers may be null.
        sendMessage4(NetworkEvent.onPeersAvailable.ordinal, peers)
    }

    /**
     * Three notifiers send different events for the same WifiP2pGroup: this one comes from
     * groupInfoListener, notifyGroupInfoWiFiP2P from p2pEventListener, and notifyGroupInfoManager
     * from managerGroupListener. This gives each source its own event.
     */
    fun notifyGroupInfo(groupInfo: WifiP2pGroup?) {
        sendMessage4(NetworkEvent.onGroupInfoAvailableGroupInfo.ordinal, groupInfo)
    }

    fun notifyGroupInfoWiFiP2P(groupInfo: WifiP2pGroup?) {
        sendMessage4(NetworkEvent.onGroupInfoAvailableWiFiP2P.ordinal, groupInfo)
    }

    fun notifyGroupInfoManager(groupInfo: WifiP2pGroup?) {
        sendMessage4(NetworkEvent.onGroupInfoAvailableWiFiP2PManager.ordinal, groupInfo)
    }

    fun notifyConnectionInfoAvailable(info: WifiP2pInfo?) {
        sendMessage4(NetworkEvent.onConnectionInfoAvailable.ordinal, info)
    }

    /**
     * After Server is found, this is when it resolves the full connection details
     */
    fun onJmDnsServiceResolved(event: ServiceEvent?) {
        Bonsai.d(tag, "jmDNSServiceResolved: event = $event")
        // A null event is logged but sends no message.
        if (event != null) {
            Bonsai.d(tag, "jmDNSServiceResolved: service found! trying to connect to socketCreated...")
            WiFiP2pHelper.onServiceInfoAvailable(event.info)
            // Each resolved service is handed to WiFiP2pHelper, but the message goes out only once
            // the helper reports that both the media and the non-media services have been found.
            // Until then the machine stays in its current state.
            if (WiFiP2pHelper.mediaServiceFound && WiFiP2pHelper.nonMediaServiceFound) {
                sendMessage4(NetworkEvent.onJmDNSServiceResolved.ordinal, event)
            }
        }
    }

    fun onJmDnsServiceRemoved(event: ServiceEvent?) {
        sendMessage4(NetworkEvent.onJmDNSServiceRemoved.ordinal, event)
    }

    fun onJmDnsServiceAdded(event: ServiceEvent?) {
        sendMessage4(NetworkEvent.onJmDNServiceAdded.ordinal, event)
    }

    private val groupInfoListener: WifiP2pManager.GroupInfoListener = object: WifiP2pManager.GroupInfoListener {
        override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
            notifyGroupInfo(group)
        }
    }

    private val connectionInfoListener: WifiP2pManager.ConnectionInfoListener = object: WifiP2pManager.ConnectionInfoListener {
        override fun onConnectionInfoAvailable(info: WifiP2pInfo?) {
            notifyConnectionInfoAvailable(info)
        }
    }

    private val managerGroupListener = object : WifiP2pManager.GroupInfoListener {
        override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
            notifyGroupInfoManager(group)
        }
    }

    //JmDNS
    private val serviceListener = object : ServiceListener { //JmDNS listener that detects the service of interest
        override fun serviceAdded(event: ServiceEvent?) {
            onJmDnsServiceAdded(event)
        }

        override fun serviceRemoved(event: ServiceEvent?) {
            onJmDnsServiceRemoved(event)
        }

        override fun serviceResolved(event: ServiceEvent?) {
            onJmDnsServiceResolved(event)
        }
    }

    private val actionListener: WifiP2pManager.ActionListener = object: WifiP2pManager.ActionListener {
        override fun onSuccess() {
            notifyWifiP2pActionSuccess()
        }

        override fun onFailure(reason: Int) {
            notifyWifiP2pActionFailure(reason)
        }
    }

    private val p2pEventListener: WifiP2pStateListener = object: WifiP2pStateListener {
        override fun onWifiP2pStateChanged(connected: Boolean) {
            notifyP2pStatusChanged(connected)
        }

        override fun onGroupInfoAvailable(groupInfo: WifiP2pGroup?) {
            notifyGroupInfoWiFiP2P(groupInfo)
        }

        override fun onDiscoveryStateChanged(reason: Int) {
            notifyWifiP2pListenerFailure(reason)
        }

        override fun onPeersChanged(peers: WifiP2pDeviceList?) {
            notifyPeersAvailable(peers)
        }

        override fun onConnectionInfoAvailable(info: WifiP2pInfo?) {
            Bonsai.d(tag, "onConnectionInfoAvailable: info = $info")
            // The branches run in order. A formed group that this device owns asks for group info.
            // A formed group joined as a client reports onConnectedToGroup. A group that is not
            // formed does nothing.
            when {
                info != null && info.groupFormed && info.isGroupOwner -> {
                    Bonsai.d(tag, "onConnectionInfoAvailable: requesting group info...")
                    WiFiP2pHelper.requestGroupInfo()
                }
                // With info null, the first branch fails and the elvis throws
                // NullPointerException. With groupFormed false, this branch is skipped. The check
                // also lets info be passed as non-null below.
                info?.groupFormed ?: throw NullPointerException() -> {
                    Bonsai.d(tag, "onConnectionInfoAvailable: connectedToGroup")
                    onConnectedToGroup(info)
                }
            }
        }

        fun onConnectedToGroup(info: WifiP2pInfo) {
            notifyConnectedToGroup(info)
        }
    }

    private val peerListListener: WifiP2pManager.PeerListListener = object: WifiP2pManager.PeerListListener {
        override fun onPeersAvailable(peers: WifiP2pDeviceList?) {
            notifyPeersAvailable(peers)
        }
    }
}
