/*
 * Holds the transition tables for socket recovery: given the current state and a message's what,
 * it returns the next state. The constructor picks one of two tables from
 * transferRole.isGroupOwner. Both tables start at a StateChangeHandler, send onError from every
 * working state to peerListWaitState, and leave that state only on onRestart. In the owner table,
 * the owner waits for JmDNS to resolve the peer's services and then connects to them. In the other
 * table, the role creates a server socket, publishes a local JmDNS service and waits for an
 * accept.
 */
package unnamed

import android.os.Message
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole

class SocketRecoveryStateMap(private val failureType: SocketFailureType, private val transferRole: TransferRole) : StateHandler {
    private val tag = "SocketRecoveryStateMap"
    /**
     * clientWaitState and connectedWaitState appear only in the non-owner table, and
     * serverSocketAcceptState and serviceResolvedState only in the owner table. A state left out
     * of the chosen table is never returned by states.
     */
    private val clientWaitState = ClientWaitState()
    private val roleRecoveryState = RoleRecoveryState()
    private val connectionResetState = ConnectionResetState()
    private val connectedWaitState = ConnectedWaitState()
    private val serverSocketAcceptState = ServerSocketAcceptState()
    private val serviceResolvedState = ServiceResolvedState()
    private val peerListWaitState = PeerListWaitState()
    private val connectedState = ConnectedState()

    val initialState: State
    /**
     * The outer key is the current state instance and the inner key is a NetworkEvent ordinal.
     */
    private val transitions: HashMap<State, HashMap<Int, State>>
    private val stateChangeHandler: State

    init {
        stateChangeHandler = StateChangeHandler()
        // initialState is the same instance as stateChangeHandler, so the owner's onRestart goes
        // back to it.
        initialState = stateChangeHandler
        if (transferRole.isGroupOwner) {
            // Each table is filled in the init block of an anonymous HashMap subclass. A second
            // put for the same state would replace the earlier inner map.
            transitions = object : HashMap<State, HashMap<Int, State>>() {
                init {
                    // onError leads to peerListWaitState, whose onRestart leads back to stateChangeHandler
                    put(stateChangeHandler, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                            // Both init results lead to roleRecoveryState, so it makes no
                            // difference whether Wi-Fi Direct was just started or already running.
                            put(NetworkEvent.onWifiDirectInitSuccess.ordinal, roleRecoveryState)
                            put(NetworkEvent.onWifiDirectInitAlreadyDone.ordinal, roleRecoveryState)
                        }
                    })
                    put(roleRecoveryState, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                            put(NetworkEvent.onJmDNSListenerReady.ordinal, serverSocketAcceptState)
                        }
                    })
                    put(serverSocketAcceptState, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                            // The state machine sends onJmDNSServiceResolved only once both
                            // services are found, so this step waits for both.
                            put(NetworkEvent.onJmDNSServiceResolved.ordinal, serviceResolvedState)
                        }
                    })
                    put(serviceResolvedState, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                            put(NetworkEvent.onConnectedToSocket.ordinal, connectedState)
                        }
                    })
                    put(connectedState, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                        }
                    })
                    put(peerListWaitState, object : HashMap<Int, State>() {
                        init {
                            // A restart runs the whole owner sequence again from the initial
                            // state.
                            put(NetworkEvent.onRestart.ordinal, initialState)
                        }
                    })
                }
            }
        } else {
            transitions = object : HashMap<State, HashMap<Int, State>>() {
                init {
                    // onError leads to peerListWaitState, whose onRestart leads to connectedWaitState
                    put(stateChangeHandler, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                            put(NetworkEvent.onWifiDirectInitSuccess.ordinal, connectedWaitState)
                            put(NetworkEvent.onWifiDirectInitAlreadyDone.ordinal, connectedWaitState)
                        }
                    })
                    put(connectedWaitState, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                            // A failure to create the server socket leads to the same waiting
                            // state as onError.
                            put(NetworkEvent.onOnServerSocketCreationFailed.ordinal, peerListWaitState)
                            put(NetworkEvent.onOnServerSocketCreated.ordinal, roleRecoveryState)
                        }
                    })
                    put(roleRecoveryState, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                            put(NetworkEvent.onJmDNServiceCreationFailed.ordinal, peerListWaitState)
                            // A client run goes from init success to connectedWaitState, then on
                            // onOnServerSocketCreated to roleRecoveryState, then on
                            // onJmDNSLocalServiceReady to clientWaitState, and on
                            // onServerSocketAccept to connectedState.
                            put(NetworkEvent.onJmDNSLocalServiceReady.ordinal, clientWaitState)
                        }
                    })
                    put(clientWaitState, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                            put(NetworkEvent.onServerSocketAcceptFailed.ordinal, peerListWaitState)
                            put(NetworkEvent.onServerSocketAccept.ordinal, connectedState)
                        }
                    })
                    put(connectedState, object : HashMap<Int, State>() {
                        init {
                            put(NetworkEvent.onError.ordinal, peerListWaitState)
                        }
                    })
                    put(peerListWaitState, object : HashMap<Int, State>() {
                        init {
                            // Unlike the owner, a restart here skips the StateChangeHandler and
                            // resumes at connectedWaitState.
                            put(NetworkEvent.onRestart.ordinal, connectedWaitState)
                        }
                    })
                }
            }
        }
    }

    // this is for the state machine to find all the states at initialization
    override val states: Array<State>
        get() = transitions.keys.toTypedArray()

    // returns the next state for the message, or null if the current state has no transition for it
    override fun processMessage(currentState: State, message: Message): State? {
        // A current state outside the active table is a hard error, for example
        // serverSocketAcceptState in a non-owner map.
        if (!transitions.containsKey(currentState)) {
            Bonsai.e(tag, "map does not contain state " + currentState.stateName)
            throw UnknownStateException()
        }
        // The !! relies on the containsKey check above. For example, onConnectedToSocket while in
        // peerListWaitState gives null.
        return transitions[currentState]!![message.what]
    }

}
