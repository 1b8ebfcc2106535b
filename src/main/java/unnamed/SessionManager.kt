/*
 * Owns one Session, created with a random UUID at construction, and starts transfers on it. It
 * relays session-ready and category-done events to an external listener. createSession must run
 * before any relayed callback, because it assigns the lateinit listener. It registers the session
 * with the execution manager, then starts the transfer with this manager as the session's
 * listener.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.IExecutorListener
import com.dordefen.tensosdk.layers.business.transfer.session.Session
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import java.util.UUID

class SessionManager(sessionHandler: SessionHandler) : TransferListener, SessionFactory {

    private val tag = "SessionManager"

    private var session: ISession? = Session(UUID.randomUUID(), sessionHandler)
    private lateinit var extSessionListener: TransferListener

    /**
     * Progress updates stop here and are not forwarded.
     */
    override fun onTransferProgress(category: ContentType, numElementsTransfered: Int, totalElementItems: Int, totalBytesTransferred: Long, totalCategoryBytes: Long) {

    }

    override val activeSession: ISession?
        get() = session

    override fun onSessionReady(session: ISession) {
        Bonsai.d(tag, "onTransferCompleted: session")
        extSessionListener.onSessionReady(session)
    }

    /**
     * Session completion is not forwarded to the external listener.
     */
    override fun onSessionDone() {
    }

    override fun onCategoryDone(contentType: ContentType) {
        Bonsai.d(tag, "onCategoryFinished: contentType = $contentType")
        extSessionListener.onCategoryDone(contentType)
    }


    override fun createSession(contentType: Array<ContentType>, role: TransferRole, extSessionListener: TransferListener): ISession {
        Bonsai.d(tag, "startTransferSession")
        this.extSessionListener = extSessionListener

        // Registration is skipped when the facade or execution manager is null, but the cast to
        // IExecutorListener still applies.
        BusinessFacade.getInstance()?.mExecutionManager?.addExecutionListener(session!! as IExecutorListener)
        // The content types are copied into a new ArrayList for the session.
        session!!.startTransfer(ArrayList(contentType.toList()), role, this)
        return session!!
    }
}
