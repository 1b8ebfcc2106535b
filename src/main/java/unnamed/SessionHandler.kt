/*
 * Contract for an object that runs a transfer session: it consumes incoming messages and command
 * responses, and starts, stops or cancels work for sets of content types. Progress and results of
 * transfers go to a TransferListener, while session-level events go to an ISessionHandlerListener.
 * SessionHandlerFactory creates implementations by reflection, so each needs a public no-argument
 * constructor.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.CommandResponse

interface SessionHandler {

    fun processMessage(message: String)
    /**
     * outgoingFilenames maps each content type to the file names being sent and may be null.
     */
    fun handleCommandResponse(m: CommandResponse, operationListener: ISessionHandlerListener, transferListener: TransferListener, outgoingFilenames: HashMap<ContentType, Collection<String>>?)
    fun handleOperationResult(filenames: Collection<String>, contentType: ContentType, result: ContentInteractorBase.OperationResult, transferListener: TransferListener)
    fun getName(): String
    fun setDeviceId(peerDeviceId: String) = processMessage(peerDeviceId)
    fun requirePeerDeviceId(): String = getName()
    /** Whether moved items are remembered per peer. */
    var isActive: Boolean
    /**
     * senderIP and packageName may be null; sid and localPort are passed as Long values.
     */
    fun startTransfer(senderJid: String, senderIP: String?, sid: Long, localPort: Long, packageName: String?, transferListener: TransferListener)
    fun startSession(contentTypes: Set<ContentType>, listener: ISessionHandlerListener)
    /**
     * Unlike handleCommandResponse, callers may omit outgoingFilenames here, in which case it is
     * null.
     */
    fun handleDetailsMsg(m: CommandResponse, operationListener: ISessionHandlerListener, transferListener: TransferListener, outgoingFilenames: HashMap<ContentType, Collection<String>>? = null)
    fun stopTransfer(contentTypes: Set<ContentType>, listener: ISessionHandlerListener)
    fun cancelTransfer(contentTypes: Set<ContentType>, listener: ISessionHandlerListener)
}
