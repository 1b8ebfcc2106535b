/*
 * Flat list of events from Wi-Fi P2P, JmDNS service discovery, sockets and Wi-Fi state, with a
 * reverse lookup from ordinal number back to constant. Because ordinals follow declaration order,
 * inserting or reordering constants changes the number every later event maps to.
 */
package unnamed

enum class NetworkEvent {
    onError,
    onSuccess,
            onP2pStatusChanged,
    onGroupFormedAsGO,
    onConnectedToGroup,
    onClientsConnectedToGroup,
    onSuccessWifiP2pManagerAction,
    onFailureWifiP2pManagerAction,
    onFailureWifiP2pListener,
    onGroupInfoAvailableGroupInfo,
    onGroupInfoAvailableWiFiP2P,
    onGroupInfoAvailableWiFiP2PManager,
    onConnectionInfoAvailable,
    onLocalServiceRemoved,
    onLocalServiceFound,
    onP2PChatMessageRecieved,
    onP2PManagerSuccess,
    onJmDNSReady,
    onJmDNServiceAdded,
    onJmDNSServiceResolved,
    onJmDNSServiceRemoved,
    onJmDNServiceCreated,
    onJmDNSListenerReady,
    onJmDNSLocalServiceReady,
    onJmDNServiceCreationFailed,
    onOnServerSocketCreated,
    onOnServerSocketCreationFailed,
    onConnectedToSocket,
    onLocalServiceBroadcasted,
    onLocalServiceBroadcastFailed,
    onServerSocketAccept,
    onServerSocketAcceptFailed,
    onGroupClientConnected,
    onSocketCreated,
    onWifiDirectInitSuccess,
    onDeletedPersistentGroups,
    onExistingGroupAsGOExists,
    onRemoveGroupRequired,
    onNeedToCreateGroup,
    onCreateGroupRequired,
    onGroupRemovedSuccessfully,
    onPeersAvailable,
    onCreateServerSocket,
    onConnectToPeer,
    onWiFiEnabled,
    onWiFiDisabled,
    onRestart,
    onWifiDirectInitAlreadyDone,
    onDisconnected,
    onRequestedPeerFound,
    onRequestedPeerMissing,
    onWaitForGroupClientToConnectExpired;

    companion object {
        /**
         * This map is built once from values(), so each key is a declaration index from 0 to one
         * less than the constant count.
         */
        private val map: Map<Int, NetworkEvent> = values().associateBy(NetworkEvent::ordinal)
        /**
         * Returns null instead of throwing when the id is out of range. For example,
         * findByOrdinal(0) gives onError and findByOrdinal(-1) gives null.
         */
        fun findByOrdinal(id: Int) = map[id]
    }
}
