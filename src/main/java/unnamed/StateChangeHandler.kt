/*
 * On entering, copies the handler, role and media settings from the stored state machine into
 * WiFiP2pHelper, then starts Wi-Fi Direct setup with the message's arg1.
 */
package unnamed

import android.os.Message

internal class StateChangeHandler : DefaultPersistentDataSource() {

    override fun enter(msg: Message) {
        val stateMachine = getDal().get()

        // Only the two known state machine types set fields; any other type leaves the helper's
        // previous values, yet initWiFiDirect still runs.
        when (stateMachine) {
            is WiFiP2PConnectStateMachine -> {
                WiFiP2pHelper.stateMachineHub = stateMachine.connectHandler
                WiFiP2pHelper.role = stateMachine.role
                WiFiP2pHelper.nonMediaPort = 0
                WiFiP2pHelper.mediaEnabled = true
            }
            is SocketRecoverStateMachine -> {
                WiFiP2pHelper.stateMachineHub = stateMachine.stateHelper
                WiFiP2pHelper.role = stateMachine.transferRole
                WiFiP2pHelper.nonMediaPort = 0
                WiFiP2pHelper.mediaEnabled = false
                WiFiP2pHelper.acceptCounter.set(0)
            }
        }

        WiFiP2pHelper.initWiFiDirect(msg.arg1)
    }
}
