/*
 * Answers a details request and then lets the active transfer session process the same details.
 * run gathers per-type details from the content manager and wraps them in a successful details
 * CommandResponse. It sends that response as a message, then hands it to the session, passing
 * itself as both transfer listener and session-handler listener. All listener callbacks here are
 * empty, so the session's results are not acted on by this class.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.CommandType
import com.dordefen.tensosdk.parser.InfoResponseDetails
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import java.util.HashMap

class DetailsCommand(commandRequest: CommandRequest) : CommandRunnable(commandRequest), TransferListener, ISessionHandlerListener {

    override fun run() {

        // parse sector
        val dataFacade = DataFacade.instance
        val contentManager = dataFacade?.mContentManager
        var detailsResponse: ArrayList<InfoResponseDetails>? = null
        if (dataFacade != null && contentManager != null) {
            detailsResponse = contentManager.getDetails(contentTypes.toTypedArray())
        }

        // The non-null assertion requires the content manager to have returned details; duplicate
        // entries are dropped by toSet before the response is built.
        val receivedCommandResponse = CommandResponse(
                CommandType.details,
                detailsResponse!!.toSet(),
                true
        )

        // message factory sector
        val messageFactory = MessageFactory.ControlMessagesFactory.getInstance()
        val message = messageFactory?.createResponseMessage(receivedCommandResponse)

        // handler sector
        val businessFacade = BusinessFacade.instance
        businessFacade!!.sendMessage(message)

        // handle details sector
        val dlBusinessFacade = BusinessFacade.instance
        // The same response object that was just sent goes to the session; nothing happens when
        // the facade, transfer element or active session is null.
        dlBusinessFacade?.let {
            val transferManager = it.transferElement
            val session = transferManager?.activeSession
            session?.handleDetailsResponse(receivedCommandResponse, this, this)
        }
    }

    override fun onPathsAndIDsReady(paths: Map<ContentType, List<Pair<String, String>>>) {
    }

    override fun onIdsReady(ids: Map<ContentType, List<String>>) {
    }

    override fun onPathsReady(paths: Map<ContentType, List<String>>) {
    }

    override fun onFinishedHandleDetails(map: Map<ContentType, List<SessionTransferItem>>, totalSize: Long, transferSizeItemsMap: HashMap<ContentType, Long>, startOrDetails: Boolean) {
    }

    override fun onSessionReady(session: ISession) {
    }

    override fun onCategoryDone(contentType: ContentType) {
    }

    override fun onTransferProgress(category: ContentType, numElementsTransfered: Int, totalElementItems: Int, totalBytesTransferred: Long, totalCategoryBytes: Long) {
    }

    override fun onSessionDone() {
    }

}
