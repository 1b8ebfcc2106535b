/*
 * Adds to the start/stop server contract a subject carrying socket messages and a listener for
 * transfer events.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener

interface ITransferProtocolServer : ITransferServer {
    fun setBehaviorSubject(behaviorSubject: MessageSubject<SocketMessage>): Unit
    fun setEventListener(callback: ITransferEventListener): Unit
}
