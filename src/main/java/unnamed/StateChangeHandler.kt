package unnamed

import android.os.Message

internal class StateChangeHandler : DefaultPersistentDataSource() {

    override fun processMessage(msg: Message) {
        // The data source holds the state machine whose type selects how WiFiP2pHelper is set up.
        val stateMachine = getDal().get()

        when (stateMachine) {
            is WiFiP2PConnectStateMachine -> {
                WiFiP2pHelper.isWifiEnableRequested(stateMachine.connectHandler)
                WiFiP2pHelper.setRole(stateMachine.role)
                WiFiP2pHelper.setNonMediaPort(0)
                WiFiP2pHelper.setMediaEnabled(true)
            }
            is SocketRecoverStateMachine -> {
                WiFiP2pHelper.isWifiEnableRequested(stateMachine.stateHelper)
                WiFiP2pHelper.setRole(stateMachine.transferRole)
                WiFiP2pHelper.setNonMediaPort(0)
                WiFiP2pHelper.setMediaEnabled(false)
                // Recovery resets the accept counter and turns media off; a normal connect leaves
                // the counter unchanged.
                WiFiP2pHelper.acceptCounter.set(0)
            }
        }

        // msg.arg1 is passed through as the init argument for every state machine type.
        WiFiP2pHelper.initWiFiDirect(msg.arg1)
    }
}
