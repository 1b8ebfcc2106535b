/*
 * Reacts to a failed transfer socket. A media failure only pauses the FTP server. A non-media
 * failure closes the socket, pauses any active session and builds a new SocketRecoverStateMachine,
 * which it also hands to WiFiP2pHelper. It then turns Wi-Fi Direct back on and starts recovery. A
 * private Writable, set as the machine's callback, passes a recovered socket on to the caller's
 * SocketListener.
 */
package unnamed

import android.os.Message
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary
import java.io.IOException
import java.net.Socket

object SocketRecoverManager {
    /**
     * This is replaced on each non-media failure, so reading it before the first one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateMachine: SocketRecoverStateMachine

    @Throws(IOException::class)
    fun recoverSocket(socket: Socket, failureType: SocketFailureType, transferRole: TransferRole, listener: SocketListener) {
        when (failureType) {
            SocketFailureType.mediaSocketFailed -> {
                FtpServerLibrary.getInstance().pause()
            }
            SocketFailureType.nonMediaSocketFailed -> {
                socket.close()
                val facade = BusinessFacade.getInstance()
                facade?.transferElement?.activeSession?.pauseActiveSession()

                stateMachine = SocketRecoverStateMachine()
                WiFiP2pHelper.stateMachine = stateMachine
                WiFiP2pHelper.enableWifiDirect()
                // The callback is set before startRecovery, so it is already in place when the
                // machine starts.
                stateMachine.callback = RecoveryListener("SocketRecoverManager", listener)
                stateMachine.startRecovery(failureType, transferRole, listener)
            }
        }
    }

    private class RecoveryListener(private val tag: String,
                                   val listener: SocketListener): Writable {
        @Throws(IOException::class)
        override fun write(message: StateMachineMessage) {
            // Both success events carry an Android Message whose obj is the new socket; any other
            // event, and data that is not a Message, is ignored. Wi-Fi Direct is turned off before
            // the listener gets the socket.
            when (message.what) {
                NetworkEvent.onServerSocketAccept.ordinal -> {
                    if (message.data is Message) {
                        val socketMessage = message.data as Message
                        val socket = socketMessage.obj as Socket
                        Bonsai.d(tag, "Recover success, got socket at port ${socket.port}")
                        WiFiP2pHelper.disableWifiDirect()
                        listener.onSocketReady(socket)
                    }
                }
                NetworkEvent.onConnectedToSocket.ordinal -> {
                    if (message.data is Message) {
                        val socketMessage = message.data as Message
                        val socket = socketMessage.obj as Socket
                        Bonsai.d(tag, "Recover success, got socket at port ${socket.port}")
                        WiFiP2pHelper.disableWifiDirect()
                        listener.onSocketReady(socket)
                    }
                }
            }
        }
    }
}
