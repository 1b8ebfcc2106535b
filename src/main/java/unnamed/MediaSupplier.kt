/*
 * Coordinates one media connection in either the server or the client role. start reads
 * transferRole from the business facade and runs mediaServer or mediaClient on a new thread. Later
 * calls are routed only to the role that was started. As the retrieve listener passed to the
 * client, it forwards each callback to transferListener once one is set. Queued pending actions
 * run only after both an add and a fire call, in either order; after a fire, later adds run at
 * once on the single-thread executor.
 */
package unnamed

import android.content.Context
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.transfer.servers.base.media.ITransferMediaClient
import com.dordefen.tensosdk.layers.business.transfer.servers.base.media.ITransferMediaServer
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener
import java.net.Socket
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

class MediaSupplier(
        private val context: Context,
        private val socket: Socket,
         mediaServerImpl:SocketWorker,
         mediaClientImpl:MediaClient)
    : MediaController, PendingActionsHandler, IFtpFileRetrieveListener, ITransferMediaClient, ITransferMediaServer {

    private val mediaServer:SocketWorker = mediaServerImpl
    private var mediaClient:MediaClient = mediaClientImpl
    /**
     * Each callback checks isInitialized, so events that arrive before setTransferListener are
     * dropped.
     */
    private lateinit var transferListener: IMediaTransferListener

    /**
     * Exactly one of these two becomes non-null in start, recording the chosen role; both are null
     * before start.
     */
    private var serverThread: Thread? = null
    private var clientThread: Thread? = null

    private val tag: String = "MediaSupplier"

    /**
     * Monitor for the add and fire methods, also used for wait and notifyAll between them.
     */
    private val lock: Any = Any()

    /**
     * Bounded queue: adding waits on lock while the queue is full, which releases lock so fire can
     * drain it.
     */
    private val pendingActions: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>(
            Config.ConfigMembers.MediaServerPendingQueueCapacity)
    /**
     * A single thread, so fired pending actions and addForExecution runnables run one at a time,
     * in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val pendingActionsAdded = AtomicBoolean(false)
    /**
     * Stays true once set; from then on, each add drains the queue itself.
     */
    private val firePendingCalled = AtomicBoolean(false)

    override fun setTransferListener(mediaTransferListener: IMediaTransferListener) {
        this.transferListener = mediaTransferListener
    }

    override fun start() {

        Bonsai.d(tag, "start()")
        // Throws if BusinessFacade has no instance yet.
        val shouldRunMediaServer = BusinessFacade.instance!!.transferRole.shouldRunMediaServer
        if(shouldRunMediaServer) {
            Bonsai.d(tag, "start(): should run media server = true, running server")
            this.serverThread = Thread(mediaServer)
            this.serverThread!!.start()
        } else {
            Bonsai.d(tag, "start(): should run media server = false, running client")
            this.clientThread = Thread(mediaClient)
            this.clientThread!!.start()
        }

    }

    override fun stop() {
        Bonsai.d(tag, "stop")
        mediaServer.isActive()
    }

    /**
     * When the queue is full, offer fails. If fire was already called, the queue is drained
     * inline, which is possible because the lock is reentrant. Otherwise wait releases the lock
     * until a fire call notifies. For example, with capacity 2 and three actions added before any
     * fire, the third waits until fire drains the first two.
     */
    override fun addPendingActions(pendingActions: Collection<Runnable>) {
        synchronized(lock) {
            Bonsai.d(tag, "addPendingActions: setting flag \"pendingActionsWasCalled\" to true")
            this.pendingActionsAdded.set(true)
            Bonsai.d(tag, "addPendingActions: #actions to add = " + pendingActions.size)

            for (action in pendingActions) {
                while (!this.pendingActions.offer(action)) {
                    if (firePendingCalled.get()) this.firePendingActionsIfExist()
                    else (lock as java.lang.Object).wait()
                }
            }

            // Drains what this call queued when fire came first, so late actions are not left
            // waiting.
            if (firePendingCalled.get()) {
                Bonsai.d(tag, "addPendingActions: fire pending actions was called, firing...")
                this.firePendingActionsIfExist()
            }

            (lock as java.lang.Object).notifyAll()
        }
    }


    /**
     * Returns the number of runnables handed to the executor, not the number finished; it is 0
     * until some add has happened.
     */
    override fun firePendingActionsIfExist(): Int {
        var initialSize = 0
        synchronized(lock) {
            Bonsai.d(tag, "firePendingActionsIfExist(): changing flag \"firePendingWasCalled\" to true")
            this.firePendingCalled.set(true)
            Bonsai.d(tag, "firePendingActionsIfExist(): checking if pending actions were added: "
                    + pendingActionsAdded.get())
            if (pendingActionsAdded.get()) {
                // finish pending actions of sessions
                initialSize = pendingActions.size
                Bonsai.d(tag, "firePendingActionsIfExist(): initial size = " + initialSize)
                // Iterating and clearing under the lock keeps an add from slipping an action in
                // between, since adds hold the same lock.
                for (run in pendingActions) {
                    executor.execute(run)
                }
                pendingActions.clear()
            } else {
                Bonsai.d(tag, "firePendingActionsIfExist(): pending actions were not added, waiting...")
            }
            (lock as java.lang.Object).notifyAll()
        }
        return initialSize
    }

    override fun retrieveMedia(contentType:ContentType, localPath: String) {
        Bonsai.d(tag, "retrieveMedia: contentType = " + contentType + " ,localPath = " + localPath)

        // clientThread is set only when start chose the client role, so retrieval is ignored
        // before start or on the server side.
        if(clientThread != null) {
            // Blocks this caller until the client's retrieval ends; this object receives the
            // callbacks.
            mediaClient.retrieveFile(contentType, localPath, this)
        } else {
            Bonsai.e(tag, "retrieveMedia: called when serving as Media server!")
        }
    }

    override fun retrieveContacts() {
        Bonsai.d(tag, "retriveContacts")

        // Same gate as retrieveMedia.
        if (clientThread != null) {
            mediaClient.retrieveContacts(this)
        } else {
            Bonsai.e(tag, "retrieveMedia: called when serving as Media server!")
        }
    }

    override fun putMedia(contentType: ContentType, pathsAndIdsPairList: List<Pair<String, String>>) {
        Bonsai.d(tag, "putMedia")

        // Sends only in the server role; serverThread is null before start or in the client role.
        if(serverThread != null) {
            mediaServer.send(contentType, pathsAndIdsPairList)
        } else {
            Bonsai.e(tag, "putMedia: called when serving as Media server!")
        }
    }

    /** Hands one file to the peer; its path stands as its id. */
    override fun sendMedia(mtype: ContentType, uri: String) = putMedia(mtype, listOf(Pair(uri, uri)))

    /**
     * The metadata pairs go to putMedia unchanged, as path and id pairs.
     */
    override fun writeMetadata(mtype: ContentType, mediaMetadata: List<Pair<String, String>>) = putMedia(mtype, mediaMetadata)

    /**
     * Same as stop.
     */
    override fun finish() = stop()

    override fun onRetrieveFileFinished(fileId:String, localPath: String?, contentTypeStr:String?) {
        if (this::transferListener.isInitialized)
            transferListener.handleFileRetrieved(fileId, localPath, contentTypeStr)
    }

    override fun onRetrieveFileFailed(fileId:String,remotePath: String?, contentTypeStr:String?) {
        Bonsai.e(tag, "onRetrieveFileFailed: remotePath = " + remotePath)
        if (this::transferListener.isInitialized)
            transferListener.handleFileRetrieveFailed(fileId, remotePath, contentTypeStr)
    }

    /**
     * The throwable is logged before it is forwarded.
     */
    override fun onRetrieveFileGeneralError(t: Throwable?) {
        Bonsai.e(tag, "onRetrieveFileGeneralError", t)
        if (this::transferListener.isInitialized)
            transferListener.handleFileRetrieveError(t)
    }

    override fun onRetrieveFileProgress(fileId:String, fileName: String?, bytesTransferred: Long, totalFileBytes: Long, contentTypeStr:String?) {
        if (this::transferListener.isInitialized)
            transferListener.handleFileRetrieveProgress(fileId, fileName, bytesTransferred, totalFileBytes, contentTypeStr)
    }

    /**
     * Runs after any runnable already submitted, including fired pending actions.
     */
    override fun addForExecution(runnable: Runnable) {
        Bonsai.d(tag, "addForExecution: runnable = " + runnable)
        executor.execute(runnable)
    }
}
