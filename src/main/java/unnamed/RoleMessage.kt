/*
 * Builds a fixed transition table for a Wi-Fi Direct connection state machine and answers
 * next-state queries from it. Each instance creates one set of state objects, and
 * role.isGroupOwner picks which of two tables links them. The owner path creates a group and waits
 * for clients, while the other path searches for a requested peer, connects and waits on a server
 * socket. processMessage keeps no current state of its own: the caller passes the current state
 * and a Message, then stores the returned state. startState and states expose the entry point and
 * the table's keys.
 */
package unnamed

import android.os.Message
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.ApplicationMode
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole

class RoleMessage(private val role : TransferRole) : StateHandler {

    private val tag = "WiFiP2PConnectMap"
    /**
     * Each state object below is a single instance that both tables reuse, so one object can stand
     * for different steps per role; for example, roleRecoveryState waits for a listener-ready
     * event as owner but for a local-service-ready event as client.
     */
    private val groupOwnerEnterState = GroupOwnerEnterState()
    private val groupCreateState = GroupCreateState()
    private val successState = SuccessState()
    private val serviceResolvedState = ServiceResolvedState()
    private val resetState = ResetState()
    private val peerSearchState = PeerSearchState()
    private val cleanupState = CleanupState()
    private val roleRecoveryState = RoleRecoveryState()
    private val connectionResetState = ConnectionResetState()
    private val connectedWaitState = ConnectedWaitState()
    private val noOpHandler = NoOpHandler()
    private val clientWaitState = ClientWaitState()
    private val disconnectState = DisconnectState()
    private val serviceRegisterState = ServiceRegisterState()
    private val groupClientWaitState = GroupClientWaitState()
    private val peerListWaitState = PeerListWaitState()
    private val connectedState = ConnectedState()
    private val stateChangeHandler = StateChangeHandler()
    private val groupLeaveState = GroupLeaveState()
    private val retryState = RetryState()
    private val disconnectedState = DisconnectedState()
    private val discoveryStopState = DiscoveryStopState()
    private val retryDelayState = RetryDelayState()
    private val serverPortState = ServerPortState()
    private val scanDelayState = ScanDelayState()

    /**
     * Properties initialize in declaration order, and this runs before requestedPeerWaitState and
     * transitions exist, so chooseStartState may read only states declared above this line. A
     * state declared later would still be null here. Standalone starts both roles at
     * serverPortState, while FlowsEngine starts a group owner at stateChangeHandler and skips the
     * server-port, retry-delay and scan-delay steps.
     */
    val startState = chooseStartState()

    /**
     * This must stay above transitions, which reads it while being built in declaration order.
     */
    private val requestedPeerWaitState = RequestedPeerWaitState()

    // the state transition table represented as a hash map:
    // the key is the current state, the value is another hashmap which maps a message type to the next state
    // the state transition table is built depending on whether the device is a group owner or not
    private val transitions: HashMap<DefaultPersistentDataSource, HashMap<Int, out DefaultPersistentDataSource>> =
        if (role.isGroupOwner) {
            // The owner's main path runs serverPortState, retryDelayState, scanDelayState,
            // stateChangeHandler, retryState (onWifiDirectInitAlreadyDone jumps straight to
            // groupClientWaitState), disconnectedState, groupOwnerEnterState, groupCreateState,
            // groupLeaveState, successState, groupClientWaitState, roleRecoveryState,
            // serviceRegisterState, serviceResolvedState and then connectedState. Every state
            // except peerListWaitState sends onError to peerListWaitState, whose only exit is
            // onRestart to groupCreateState rather than to the start state. A client-wait timeout
            // returns to serverPortState.
            hashMapOf(
                serverPortState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onWiFiDisabled.ordinal to retryDelayState,
                    NetworkEvent.onDisconnected.ordinal to retryDelayState
                ),

                retryDelayState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onWiFiEnabled.ordinal to scanDelayState
                ),

                scanDelayState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onDisconnected.ordinal to stateChangeHandler,
                    NetworkEvent.onWiFiDisabled.ordinal to stateChangeHandler
                ),

                stateChangeHandler to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onWifiDirectInitSuccess.ordinal to retryState,
                    NetworkEvent.onWifiDirectInitAlreadyDone.ordinal to groupClientWaitState
                ),

                retryState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onDeletedPersistentGroups.ordinal to disconnectedState
                ),

                disconnectedState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onGroupFormedAsGO.ordinal to successState,
                    NetworkEvent.onRemoveGroupRequired.ordinal to discoveryStopState,
                    NetworkEvent.onCreateGroupRequired.ordinal to groupOwnerEnterState,
                    NetworkEvent.onClientsConnectedToGroup.ordinal to roleRecoveryState
                ),

                discoveryStopState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onGroupRemovedSuccessfully.ordinal to groupOwnerEnterState
                ),

                groupOwnerEnterState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onFailureWifiP2pManagerAction.ordinal to peerListWaitState,
                    NetworkEvent.onSuccessWifiP2pManagerAction.ordinal to groupCreateState,
                    NetworkEvent.onGroupInfoAvailableGroupInfo.ordinal to groupLeaveState,
                    NetworkEvent.onGroupFormedAsGO.ordinal to successState
                ),

                groupCreateState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onGroupInfoAvailableGroupInfo.ordinal to groupLeaveState
                ),

                groupLeaveState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onGroupFormedAsGO.ordinal to successState
                ),

                successState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onSuccess.ordinal to groupClientWaitState
                ),

                groupClientWaitState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onClientsConnectedToGroup.ordinal to roleRecoveryState,
                    NetworkEvent.onWaitForGroupClientToConnectExpired.ordinal to serverPortState
                ),

                roleRecoveryState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onJmDNSListenerReady.ordinal to serviceRegisterState
                ),

                serviceRegisterState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onJmDNSServiceResolved.ordinal to serviceResolvedState
                ),

                serviceResolvedState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onConnectedToSocket.ordinal to connectedState
                ),
                connectedState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState
                ),
                peerListWaitState to hashMapOf(
                    NetworkEvent.onRestart.ordinal to groupCreateState
                )

            )
        } else {
            // The client leaves disconnectedState through onConnectToPeer, or through a group
            // removal via discoveryStopState, into resetState. Success or available peers then
            // lead to peerSearchState and requestedPeerWaitState, which goes to cleanupState if
            // the requested peer is found or back to resetState if it is missing, repeating until
            // found. After that, connecting to the group reaches connectedWaitState, a created
            // server socket reaches roleRecoveryState, local service ready reaches
            // clientWaitState, and an accepted socket reaches connectedState. Unlike the owner
            // table, stateChangeHandler has no already-initialized shortcut, and peerListWaitState
            // resumes at serverPortState on onRestart or at peerSearchState on onPeersAvailable.
            hashMapOf(
                serverPortState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onWiFiDisabled.ordinal to retryDelayState,
                    NetworkEvent.onDisconnected.ordinal to retryDelayState
                ),

                retryDelayState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onWiFiEnabled.ordinal to scanDelayState
                ),

                scanDelayState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onDisconnected.ordinal to stateChangeHandler,
                    NetworkEvent.onWiFiDisabled.ordinal to stateChangeHandler
                ),
                stateChangeHandler to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onWifiDirectInitSuccess.ordinal to retryState
                ),

                retryState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onDeletedPersistentGroups.ordinal to disconnectedState
                ),
                disconnectedState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onRemoveGroupRequired.ordinal to discoveryStopState,
                    NetworkEvent.onCreateServerSocket.ordinal to connectedWaitState,
                    NetworkEvent.onConnectToPeer.ordinal to resetState
                ),
                discoveryStopState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onGroupRemovedSuccessfully.ordinal to resetState
                ),
                resetState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onFailureWifiP2pManagerAction.ordinal to peerListWaitState,
                    NetworkEvent.onSuccessWifiP2pManagerAction.ordinal to peerSearchState,
                    NetworkEvent.onPeersAvailable.ordinal to peerSearchState,
                    NetworkEvent.onGroupInfoAvailableGroupInfo.ordinal to cleanupState
                ),
                peerSearchState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onPeersAvailable.ordinal to requestedPeerWaitState
                ),

                requestedPeerWaitState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onRequestedPeerFound.ordinal to cleanupState,
                    NetworkEvent.onRequestedPeerMissing.ordinal to resetState
                ),

                cleanupState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onConnectedToGroup.ordinal to connectedWaitState,
                    NetworkEvent.onFailureWifiP2pManagerAction.ordinal to serverPortState
                ),

                connectedWaitState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onOnServerSocketCreationFailed.ordinal to peerListWaitState,
                    NetworkEvent.onOnServerSocketCreated.ordinal to roleRecoveryState
                ),
                roleRecoveryState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onJmDNServiceCreationFailed.ordinal to peerListWaitState,
                    NetworkEvent.onJmDNSLocalServiceReady.ordinal to clientWaitState
                ),
                clientWaitState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState,
                    NetworkEvent.onServerSocketAcceptFailed.ordinal to peerListWaitState,
                    NetworkEvent.onServerSocketAccept.ordinal to connectedState

                ),
                connectedState to hashMapOf(
                    NetworkEvent.onError.ordinal to peerListWaitState
                ),
                peerListWaitState to hashMapOf(
                    NetworkEvent.onRestart.ordinal to serverPortState,
                    NetworkEvent.onPeersAvailable.ordinal to peerSearchState
                )
            )
        }

    /**
     * Lists exactly the keys of the active table, so owner-only states such as
     * groupOwnerEnterState appear only for a group owner and client-only ones such as resetState
     * appear only otherwise. The order follows HashMap iteration and is not guaranteed.
     */
    override val states: Array<State>
        get() = transitions.keys.toTypedArray()


    /**
     * A state missing from this role's table is logged and raises UnknownStateException; for
     * example, a client-role instance given groupOwnerEnterState throws, because only the owner
     * table has that key. A known state with no entry for the event yields null, so connectedState
     * receiving onRestart returns null while onError returns peerListWaitState.
     */
    override fun processMessage(currentState: State, message: Message): State? {
        if (!transitions.containsKey(currentState)) {
            Bonsai.e(tag, "map does not contain state ${currentState.stateName}")
            throw UnknownStateException()
        }
        // Inner keys are NetworkEvent ordinals, so message.what must hold an event's ordinal, and
        // any other value finds no entry and returns null. The !! relies on the containsKey check
        // above.
        return transitions[currentState]!!.get(message.what)
    }

    /**
     * The when is an expression covering both ApplicationMode values, so adding a mode stops
     * compilation until that mode is given a start state here.
     */
    private fun chooseStartState(): DefaultPersistentDataSource = when (role.applicationMode) {
        ApplicationMode.Standalone -> serverPortState
        ApplicationMode.FlowsEngine -> if (role.isGroupOwner) stateChangeHandler else serverPortState
    }
}
