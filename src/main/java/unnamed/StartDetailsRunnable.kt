/*
 * Task for the first iteration of a start command. It seeds a persistent session handler with the
 * requested ids per content type and announces this with a message. It then fetches details for
 * the requested types, sends them back as a start response, and passes that response to the active
 * session with itself as listener. Every listener callback here has an empty body, so results
 * reported back to this object are discarded.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.CommandType
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse

class StartDetailsRunnable(commandRequest: CommandRequest) :
        CommandRunnable(commandRequest),
        TransferListener,
        ISessionHandlerListener {

    private val tag = "StartRunnable"

    override fun run() {

        // When two contents share a content type, associate keeps only the last one's ids. A null
        // or empty id set becomes an empty list.
        val map = contents.associate {
            it.contentType to
                    (it.set?.takeIf { it.isNotEmpty() }?.toList() ?: mutableListOf())
        }
        // Set the excluded ids on the persistent session handler
        val sessionHandler = BusinessFacade.getInstance()?.transferElement?.activeSession?.sessionHandler
        // Only a PersistentSessionHandler receives the id lists. Any other handler, or none at
        // all, skips straight to the details step.
        if (sessionHandler is PersistentSessionHandler) {
            Bonsai.d(tag, "onPersistentDataReady: updating session handler for excluded ids")
            // Failures while seeding are logged and swallowed, so the details response below is
            // still sent without the persistent data.
            try {
                sessionHandler.initItemLists(map.copyToHashMap())

                // This message is sent only after initItemLists returns normally. If it throws,
                // the message is never created.
                val message = ControlMessagesFactory.instance?.createPersistentDataMessage()
                BusinessFacade.getInstance()?.sendMessage(message)

            } catch (e: ClassCastException) {
                Bonsai.e(tag, "run(): classCastException! running without persistent data mechanism")
            } catch (e: Exception) {
                Bonsai.e(tag, "run(): generalException! running without persistent data mechanism")
            }
        }

        // details is requested for every entry of contentTypes, duplicates included, because this
        // list is built from the set and not from the map above.
        var details = DataFacade.getInstance()?.mContentManager?.getDetails(contentTypes.toTypedArray())
        // The !! throws when the data facade, the content manager or the returned details are
        // null. toSet drops repeated detail entries.
        val commandResponse = CommandResponse(CommandType.start, details!!.toSet(), true)

        val message = ControlMessagesFactory.instance?.createResponseMessage(commandResponse)
        BusinessFacade.getInstance()!!.sendMessage(message)

        Bonsai.d(tag, "Finished with details")
        // A plain cast is used here, so a null facade or transfer element, or a different element
        // or server manager type, throws before the session is called.
        val transferElement = (BusinessFacade.getInstance()?.transferElement) as TransferElement
        val serverManager = transferElement.serverManager as TransferServerManager
        transferElement.activeSession?.handleDetailsResponse(commandResponse, serverManager, this)
    }

    override fun onFinishedHandleDetails(map: Map<ContentType, List<SessionTransferItem>>, totalSize: Long, transferSizeItemsMap: HashMap<ContentType, Long>, startOrDetails: Boolean) {
    }

    override fun onSessionReady(session: ISession) {
    }

    override fun onCategoryDone(category: ContentType) {
    }

    override fun onSessionDone() {
    }

    override fun onPathsReady(paths: Map<ContentType, List<String>>) {
    }

    override fun onIdsReady(ids: Map<ContentType, List<String>>) {
    }

    override fun onPathsAndIDsReady(paths: Map<ContentType, List<Pair<String, String>>>) {
    }

    override fun onTransferProgress(category: ContentType, numElementsTransfered: Int, totalElementItems: Int, totalBytesTransferred: Long, totalCategoryBytes: Long) {
    }


}
