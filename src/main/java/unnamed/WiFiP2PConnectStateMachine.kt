/*
 * State machine that, on startConnect, loads the states for a transfer role, links each back to
 * itself, and sets the role's start state.
 */
package unnamed

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import java.lang.ref.WeakReference

class WiFiP2PConnectStateMachine : BaseStateMachine("WiFiP2PConnect") {
    lateinit var role: TransferRole
    private val tag: String = "WiFiP2PConnectStateMachine"

    var connectHandler: WifiP2pStateMessageHub = WifiP2pStateMessageHub(this)
        private set

    fun startConnect(role: TransferRole) {
        this.role = role
        stateMap = RoleMessage(role)

        stateMap.states.forEach {
            // A weak back-reference keeps states from holding the machine strongly.
            it.stateMachine = WeakReference(this)
            addState(it)
        }

        val initialStateClass = (stateMap as RoleMessage).startState
        setInitialState(initialStateClass)
    }
}
