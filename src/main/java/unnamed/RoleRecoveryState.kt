/*
 * Entering this state cancels the helper's peer-request and connect-to-peer timers. It then starts
 * the JmDNS service with the transfer role read from the owning state machine.
 */
package unnamed

import android.os.Message

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole

class RoleRecoveryState : DefaultState() {
    override fun enter(msg: Message) {
        WiFiP2PHelper.cancelRequestPeerTimer()
        WiFiP2PHelper.cancelConnectToPeerTimer()



        // the role comes from whichever state machine owns this state
        var transferRole: TransferRole? = null
        // Any other owner type, or an empty ref, leaves the role null when it is passed to
        // initJmDnsService.
        when (ref.get()) {
            is WiFiP2PConnectStateMachine -> {
                transferRole = (ref.get() as WiFiP2PConnectStateMachine).role
            }
            is SocketRecoverStateMachine -> {
                transferRole = (ref.get() as SocketRecoverStateMachine).transferRole
            }
        }
        WiFiP2PHelper.initJmDnsService(transferRole)
    }
}
