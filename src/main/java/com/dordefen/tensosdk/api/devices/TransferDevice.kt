/*
 * Runs a device-to-device transfer on top of a layered SDK. The full init builds inputs for the
 * data and business layers and starts them on a background thread through LayersManager, with this
 * object as the listener for layer and transfer events. A data-only init overload starts just the
 * data layer and marks it, so a later full init skips it. selfCount waits on the shared lock until
 * onLayerInitCompleted reports the data layer. startTransfer and onDeviceDetails meet through
 * mReceivedDeviceDetails and mPendingTransferContentTypes, so whichever comes second calls
 * innerStartTransfer; with persistence on, the start message goes out later from
 * onPersistentDataReady.
 */
package com.dordefen.tensosdk.api.devices

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import android.text.TextUtils
import com.dordefen.bonsai.Bonsai
import com.dordefen.bonsai.configurations.FileConfiguration
import com.dordefen.bonsai.loggers.FileLogger
import com.dordefen.bonsai.loggers.LogcatLogger
import com.dordefen.tensosdk.api.configuration.ConnectionConfig
import com.dordefen.tensosdk.api.devices.devicecallback.InitCallback
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.base.ILayerInitListener
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionPersistentHandlerListener
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.app.IDbOperationListener
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.InfoResponseDetails
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import com.dordefen.tensosdk.parser.entities.DataResponse
import com.dordefen.tensosdk.parser.entities.DeviceDetails
import com.dordefen.tensosdk.parser.entities.TransferSummary
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ContactsSqlUtils
import unnamed.DataLayerConfig
import unnamed.DeviceIdProvider
import unnamed.LayerInitTask2.LayerType
import unnamed.LayerInitTask2.LayerType.Business
import unnamed.LayerInitTask2.LayerType.Data
import unnamed.LayerInput
import unnamed.LayersManager
import unnamed.MediaCategory
import unnamed.MediaCategory.MEDIA
import unnamed.MediaCategory.NON_MEDIA
import unnamed.MessageFactory
import unnamed.PersistentSessionHandler
import unnamed.SocketMessage
import unnamed.BusinessLayerInput
import unnamed.TransferComponent
import unnamed.WiFiP2pHelper

class TransferDevice(var callback: InitCallback) : ILayerInitListener, ITransferEventListener, ISessionPersistentHandlerListener {

    /**
     * Moshi with the Kotlin reflection adapter factory, so Kotlin classes with non-null properties
     * and default values can be mapped to and from JSON.
     */
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Content types held back by startTransfer when the peer's details had not yet arrived;
     * onDeviceDetails consumes them and resets this to null.
     */
    private var mPendingTransferContentTypes: Array<ContentType>? = null
    /**
     * Set by the data-only init overload; the full init then leaves the data layer out of both its
     * input list and layersInitOrderArr.
     */
    private var initializedDataLayer: Boolean = false
    private lateinit var mContext: Context
    /**
     * Filled by innerStartTransfer and read again in onPersistentDataReady, which runs later as a
     * callback, so it must be set before the persistent fetch starts.
     */
    var mCategoryContentTypeMap: Map<MediaCategory, List<ContentType>>? = null
    /**
     * Read and written under lock; only the data layer's completion sets it, and selfCount waits
     * for it.
     */
    private var initLayerComplete: Boolean = false
    /**
     * Guards startTransfer so that it runs only once.
     */
    private var startTransfer: Boolean = false
    val TAG: String = "TransferDevice"
    /**
     * True when device details arrived before startTransfer, letting startTransfer proceed at once
     * instead of deferring.
     */
    private val mReceivedDeviceDetails: AtomicBoolean = AtomicBoolean(false)

    /**
     * Monitor shared by selfCount (wait) and onLayerInitCompleted (notifyAll).
     */
    private val lock = Object()

    /**
     * Set only by the full init; innerStartTransfer reads its transferRole, so reaching a transfer
     * before this init throws UninitializedPropertyAccessException.
     */
    lateinit var config: ConnectionConfig

    /**
     * Full init: collects layer inputs (data first unless already started, then business) and
     * starts the layers in the background; the method returns before any layer is ready.
     */
    fun init(
        ctxt: Context,
        connectionConfig: ConnectionConfig,
        shouldInitLogger: Boolean,
        withDataPersistence: Boolean = false,
        chanel: WifiP2pManager.Channel?
    ) {
        Bonsai.d(TAG, "init : ConnectionConfig = $connectionConfig")
        mContext = ctxt
        val layersInitInputArr = ArrayList<Pair<LayerType, LayerInput>>()

        if (!initializedDataLayer) {
            if (shouldInitLogger) {
                initLogger()
            }
            layersInitInputArr.add(createDataLayerPair(ctxt))
        } else {
            // The data layer was already started by the other overload; dropping it from the order
            // list keeps LayersManager from starting it again, and the removal stays on the field
            // for later calls.
            layersInitOrderArr.remove(Data)
        }

        // Hands the Wi-Fi P2P channel, which may be null, to the receiver helper before the
        // business layer starts.
        WiFiP2pHelper.setChannelForReceiver(chanel)

        config = connectionConfig
        layersInitInputArr.add(createBusinessLayerPair(ctxt, connectionConfig, withDataPersistence))
        startBusinessLayerRunnable(layersInitInputArr)
    }
    /**
     * Starts the layers on a new thread with a single-thread executor, so init never blocks;
     * completion comes back through onLayerInitCompleted. The start order comes from
     * layersInitOrderArr, not from the order of the input list.
     */
    private fun startBusinessLayerRunnable(layersInitInputArr: java.util.ArrayList<Pair<LayerType, LayerInput>>) {
        val runnable = {
            val layersManager = LayersManager(
                mContext,
                layersInitInputArr,
                Executors.newSingleThreadExecutor()
            )
            layersManager.startLayers(layersInitOrderArr.toTypedArray(), this)
        }

        Thread(runnable).start()
    }

    /**
     * Data-only init: it sets initializedDataLayer before starting, so a full init called
     * afterwards does not start the data layer a second time.
     */
    fun init(ctxt: Context, shouldInitLogger: Boolean) {

        initializedDataLayer = true
        mContext = ctxt
        if (shouldInitLogger) {
            initLogger()
        }
        val dataLayerLayersInitInputArr = listOf(createDataLayerPair(ctxt))
        startDataLayerRunnable(dataLayerLayersInitInputArr)
    }

    private fun startDataLayerRunnable(dataLayerLayersInitInputArr: List<Pair<LayerType, LayerInput>>) {
        val runnable = {
            val layersManager =
                LayersManager(mContext, dataLayerLayersInitInputArr, Executors.newSingleThreadExecutor())
            layersManager.startLayers(arrayOf(Data), this)
        }

        Thread(runnable).start()
    }

    /**
     * Called once per finished layer; every call wakes the waiters, but only Data sets the flag,
     * so a waiter woken by the Business layer loops and waits again.
     */
    override fun onLayerInitCompleted(layer: LayerType) {
        Bonsai.d(TAG, "onLayerInitCompleted : layer = $layer")
        // Set for the data layer before notifyAll so a woken waiter, or any later caller of
        // selfCount, sees the flag and returns without waiting.
        synchronized(lock) {
            if (layer == Data) {
                initLayerComplete = true
            }
            lock.notifyAll()
        }
    }

    /**
     * Registers this object for transfer events once the component exists, which is how
     * onDeviceDetails and the other callbacks below reach it.
     */
    override fun onTransferComponentInitialized(transferComponent: TransferComponent) {

        Bonsai.d(TAG, "onTransfoerComponentInitialized: registering for callbacks")
        Bonsai.d(
            Config.ConfigMembers.QA_LOGS,
            "onTransferComponentInitialized: registering for callbacks"
        )
        BusinessFacade.getInstance()?.transferElement?.registerTransferEvent(this)

    }

    /**
     * Adds another listener; with no facade or transfer element, the safe calls make this do
     * nothing.
     */
    fun registerForReceiveMessage(transferCallback: ITransferEventListener) {
        Bonsai.d(TAG, "registerForReceiveMessage")

        BusinessFacade.getInstance()?.transferElement?.registerTransferEvent(transferCallback)
    }

    override fun onTotalSizeReady(totalSize: Long, transferSizeItemsMap: HashMap<ContentType, Long>) {
        Bonsai.d(TAG, "onTotalSizeReady")
    }

    /**
     * If startTransfer was already called, the transfer starts now with the id from these details.
     * Otherwise the arrival is recorded. Example: startTransfer([A]) arrives first, so pending is
     * [A]; details with id "X" then give innerStartTransfer([A], "X") and clear pending.
     */
    override fun onDeviceDetails(msg: DeviceDetails) {
        Bonsai.d(TAG, "onDeviceDetails: msg = $msg")
        if (mPendingTransferContentTypes != null) {
            Bonsai.d(
                TAG,
                "onDeviceDetails: pending transfer content types exist, continue with start transfer procedure..."
            )
            innerStartTransfer(mPendingTransferContentTypes!!, msg.id)
            mPendingTransferContentTypes = null
            // The details were used for this start, so the flag is cleared.
            mReceivedDeviceDetails.set(false)
        }
        else{
            mReceivedDeviceDetails.set(true)

        }
    }

    fun sendMessage(message: String) {
        Bonsai.d(TAG, "sendMessage")
        // The payload is the text's bytes in Kotlin's default UTF-8 encoding.
        val msg = SocketMessage(message.length, message.toByteArray())
        BusinessFacade.getInstance()?.sendMessage(msg)

    }

    /**
     * Blocks the calling thread until the data layer is ready, then returns counts per content
     * type excluding the given ids; it returns null when DataFacade or its content manager is
     * absent.
     */
    @Throws(InterruptedException::class)
    fun selfCount(contentTypes: java.util.HashMap<ContentType, Collection<String>>): ArrayList<InfoResponseDetails>? {
        // Block until the data layer has reported its initialization
        if (!initLayerComplete) {
            synchronized(lock) {
                while (!initLayerComplete) {
                    // Waits until the data layer has completed.
                    lock.wait()
                }
            }
        }
        return DataFacade.getInstance()?.mContentManager?.getCountWithExcludedIds(contentTypes)

    }

    /**
     * Builds a count control message for the given types and sends it to the peer through the
     * business facade.
     */
    fun count(contentTypes: Array<ContentType>) {
        val msg = MessageFactory.ControlMessagesFactory.getInstance()?.createCountMessage(contentTypes.toList())
        BusinessFacade.getInstance()?.sendMessage(msg)
    }

    /**
     * Same as count, but asks the peer for details of the given types.
     */
    fun details(contentTypes: Array<ContentType>) {
        val msg =
            MessageFactory.ControlMessagesFactory.getInstance()?.createDetailsMessage(contentTypes.toList())
        BusinessFacade.getInstance()?.sendMessage(msg)
    }

    fun getDeviceId(ctxt: Context): String {
        return DeviceIdProvider.getDeviceId(ctxt)

    }

    /**
     * Throws on a second call. If details already arrived, it starts now; otherwise it stores the
     * types for onDeviceDetails.
     */
    fun startTransfer(contentTypes: Array<ContentType>)
    {
        Bonsai.d(
            TAG,
            "startTransfer: withDataPersistence = ${BusinessFacade.getInstance()?.withDataPersistence}"
        )
        Bonsai.d(
            Config.ConfigMembers.QA_LOGS,
            "startTransfer: withDataPersistence = ${BusinessFacade.getInstance()?.withDataPersistence}"
        )
        if(startTransfer) {
            throw Exception("Start transfer can be called only once")
        }
        if (mReceivedDeviceDetails.get() == true)
        {
            Bonsai.d(TAG, "startTransfer: received device details, proceeding with transfer")
            // The details message id is not kept, so the peer id is taken from the active session
            // handler's name.
            val peerId = BusinessFacade.getInstance()?.transferElement?.activeSession?.sessionHandler?.getName()
            innerStartTransfer(contentTypes,peerId)
        }
        else {
            Bonsai.d(TAG, "startTransfer: did receive device details yet, waiting...")
            mPendingTransferContentTypes = contentTypes
        }
        // Set after both branches, so a deferred start also uses up the single allowed call.
        startTransfer = true

    }

    /**
     * Only a PersistentSessionHandler takes excluded ids; with any other handler, or no session,
     * the map is ignored.
     */
    fun setPersistenceDataMap(excludedIdsMap: HashMap<ContentType, Collection<String>>) {


        val activeSession =
            BusinessFacade.getInstance()?.transferElement?.activeSession?.sessionHandler

        if (activeSession is PersistentSessionHandler) {

            Bonsai.d(TAG, "setPersistenceDataMap: updating session handler for excluded ids")

            activeSession.initItemLists(excludedIdsMap)
        }
    }

    private fun createBusinessLayerPair(
        ctxt: Context,
        connectionConfig: ConnectionConfig,
        withDataPersistence: Boolean
    ): Pair<LayerType, LayerInput> {
        return Pair(
            LayerType.Business,
            BusinessLayerInput(callback, ctxt, connectionConfig, withDataPersistence)
        )


    }

    private fun createDataLayerPair(ctxt: Context) =
        Pair(LayerType.Data, DataLayerConfig(callback, ctxt))

    /**
     * Returns early when Bonsai is already set up, so loggers are not added a second time.
     */
    private fun initLogger() {
        //default initialization
        if (Bonsai.hasBeenInitialized()) {
            Bonsai.d(TAG, "initLogger - Bonsai has been initialized...")
            return
        }
        Bonsai.init(mContext)

        // Debug builds write unencrypted files with the debug prefix and extension; release builds
        // write encrypted files in app-private storage with the release prefix.
        val configuration: FileConfiguration? = if (Config.ConfigMembers.DEBUG) {
            FileConfiguration()
                .setSeverityLevel(Config.ConfigMembers.LOGGER_SEVERITY_LEVEL)
                .setEncrypt(false)
                .setLogFileExtension(Config.ConfigMembers.LOG_FILE_EXT)
                .setLogFilePrefix(Config.ConfigMembers.LOG_FILE_DEBUG_PREFIX)
        } else {
            FileConfiguration()
                .setSeverityLevel(Config.ConfigMembers.LOGGER_SEVERITY_LEVEL)
                .setEncrypt(true)
                .setFolderType(FileConfiguration.FolderType.ApplicationPrivateStorage)
                .setLogFilePrefix(Config.ConfigMembers.LOG_FILE_RELEASE_PREFIX)
        }

        // Logcat output is added only in debug builds; the file logger is added in both.
        if (com.dordefen.tensosdk.config.Config.ConfigMembers.DEBUG) {
            Bonsai.addLogger(LogcatLogger())
        }

        Bonsai.addLogger(FileLogger(configuration!!))


    }


    /**
     * Groups types by category. Both keys are always present, possibly with empty lists, and types
     * in neither category are dropped. Example: [A(MEDIA), B(NON_MEDIA), C(MEDIA)] gives
     * {MEDIA:[A,C], NON_MEDIA:[B]}.
     */
    private fun splitByContentType(contentTypes: Array<ContentType>): Map<MediaCategory, List<ContentType>> {
        val categoryToContentTypeMap =
            java.util.HashMap<MediaCategory, MutableList<ContentType>>()
        categoryToContentTypeMap[MEDIA] = ArrayList()
        categoryToContentTypeMap[NON_MEDIA] = ArrayList()
        // The lists are fetched once and filled in place, so the returned map holds the filled
        // lists.
        val mediaCategoryList = categoryToContentTypeMap[MEDIA]
        val nonMediaCategoryList = categoryToContentTypeMap[NON_MEDIA]

        contentTypes.forEach {
            when {
                it.cateogry == MEDIA -> {
                    mediaCategoryList?.add(it)
                }
                it.cateogry == NON_MEDIA -> {
                    nonMediaCategoryList?.add(it)
                }
            }
        }

        return categoryToContentTypeMap

    }

    /**
     * Sends the start message first; media preparation follows only when the MEDIA list is
     * non-empty.
     */
    private fun innerSendStartTransferMsg(
        msg: SocketMessage,
        categoryToContentTypeMap: Map<MediaCategory, List<ContentType>>
    ) {
        BusinessFacade.getInstance()?.sendMessage(msg)
        val mediaContentTypes: List<ContentType>? = categoryToContentTypeMap[MEDIA]
        if (!mediaContentTypes.isNullOrEmpty()) {
            Bonsai.d(TAG, "startTransfer(): detected media type content, preparing..,")
            BusinessFacade.getInstance()?.prepareForMediaContentTransfer(mediaContentTypes)
        }
    }

    /**
     * Opens the session with the configured role, then either sends the start message directly or,
     * with persistence, asks the persistent handler for stored ids; that path continues in
     * onPersistentDataReady.
     */
    private fun innerStartTransfer(contentTypes: Array<ContentType>,
        peerId: String? = null
    ) {
        val categoryToContentTypeMap = splitByContentType(contentTypes)
        // Kept on the field because onPersistentDataReady needs the same split later.
        mCategoryContentTypeMap = categoryToContentTypeMap

        var msg: SocketMessage? = null
        BusinessFacade.getInstance()?.startTransferSession(contentTypes, config.transferRole)
        if (BusinessFacade.getInstance()!!.withDataPersistence) {
            Bonsai.d(TAG, "startTransfer: fetching persistent data...")



            val sessionHandler =
                BusinessFacade.getInstance()?.transferElement?.activeSession?.sessionHandler
            if (sessionHandler is PersistentSessionHandler) {

                Bonsai.d(TAG, "startTransfer: using peer device peerId: ${peerId}")

                var deviceId = peerId
                // A null or empty peer id becomes "", which keeps the non-null assertion below
                // from throwing.
                if (TextUtils.isEmpty(deviceId)) {
                    Bonsai.e(TAG, "error in peer device peerId: either null or empty!")
                    deviceId = ""
                }

                sessionHandler.getPersistentIdsForContentType(
                    deviceId!!,
                    contentTypes.toList(),
                    this
                )
            } else {
                Bonsai.e(
                    TAG,
                    "startTransfer: requested persistent data, no persistent data impl. found for session handler!"
                )
            }

        } else {
            msg = MessageFactory.ControlMessagesFactory.getInstance()
                ?.createStartTransferMessage(contentTypes.toList())

            innerSendStartTransferMsg(msg!!, categoryToContentTypeMap)
        }
    }


    /**
     * Callback from getPersistentIdsForContentType. It builds the persistent-data message from the
     * returned ids and the stored category map, gives the ids to the session handler, and then
     * sends the start message.
     */
    override fun onPersistentDataReady(persistentDataMap: Map<ContentType, Collection<String>>) {
        Bonsai.d(TAG, "onPersistentDataReady - sending startTransfer with excluded ids")

        val persistentDataArr =
            ContactsSqlUtils.buildContents(persistentDataMap, mCategoryContentTypeMap)
        val msg =
            MessageFactory.ControlMessagesFactory.getInstance()
                ?.createPersistentDataMessage(persistentDataArr)


        val activeSession =
            BusinessFacade.getInstance()?.transferElement?.activeSession?.sessionHandler

        if (activeSession is PersistentSessionHandler) {

            Bonsai.d(TAG, "onPersistentDataReady: updating session handler for excluded ids")

            activeSession.initItemLists(persistentDataMap as HashMap<ContentType, Collection<String>>)
        }

        innerSendStartTransferMsg(msg!!, mCategoryContentTypeMap!!)

    }

    override fun onIdsReady(ids: Map<ContentType, List<String>>) {
        Bonsai.d(TAG, "onIdsReady")
    }

    override fun onPathsReady(paths: Map<ContentType, List<String>>) {

        Bonsai.d(TAG, "onPathsReady")
    }

    override fun onPathsAndIDsReady(paths: Map<ContentType, List<Pair<String, String>>>) {
        Bonsai.d(TAG, "onPathsAndIDsReady")
    }

    override fun onFinishedHandleDetails(
        map: Map<ContentType, List<SessionTransferItem>>,
        totalSize: Long,
        transferSizeItemsMap: HashMap<ContentType, Long>,
        startOrDetails: Boolean
    ) {
        Bonsai.d(TAG, "onFinishedHandleDetails")
    }

    override fun onCommandRequest(msg: CommandRequest) {
        Bonsai.d(TAG, "onCommandRequest: msg = $msg")
    }

    override fun onCommandResponse(msg: CommandResponse) {
        Bonsai.d(TAG, "onCommandResponse: msg = $msg")
    }

    override fun onDataResponse(msg: DataResponse) {
        Bonsai.d(TAG, "onDataResponse: msg = $msg")
    }

    override fun onTransferFinished(session: ISession) {
        Bonsai.d(TAG, "onTransferFinished: session = $session")
    }

    override fun onTransferFinishedMessageReceived(msg: TransferSummary) {
        Bonsai.d(TAG, "onTransferFinishedMessageReceived: msg = $msg")
    }

    override fun onTransferCategoryCompleted(category: ContentType) {
        Bonsai.d(TAG, "onTransferCategoryCompleted: cateogry = $category")
    }

    /**
     * Progress is not used here.
     */
    override fun onTransferProgress(
        category: ContentType,
        nubElementsTransferred: Int,
        totalElementItems: Int,
        totalBytesTransferred: Long,
        totalCategoryBytes: Long
    ) {
    }

    fun getBusinessFacade() : BusinessFacade? {
        return BusinessFacade.getInstance()
    }

    fun getDataFacade() : DataFacade? {
        return DataFacade.getInstance()

    }

    fun pauseTransfer() {
        BusinessFacade.getInstance()?.transferElement?.pause()
    }

    fun stopTransfer() {
        BusinessFacade.getInstance()?.transferElement?.stop()
    }

    fun resumeTransfer() {
        BusinessFacade.getInstance()?.transferElement?.resume()
    }

    /**
     * Maps content types to their int values and starts the database fetch; results go to the
     * listener, and the return value is true whether or not DataFacade exists.
     */
    fun getPersistentDataItems(
        deviceId: String,
        contentTypes: Collection<ContentType>,
        persistentHandlerListener: IDbOperationListener
    ): Boolean {
        DataFacade.getInstance()?.mApplicationDatabase?.fetchItemsByCategory(
            deviceId,
            contentTypes.map { it.intValue },
            persistentHandlerListener
        )
        return true
    }

    override fun onMediaTransferCompleted() {
    }



    /**
     * Default layer start order. It is set at construction, so it is ready before any init call,
     * and the full init may remove Data from it for good.
     */
    private val layersInitOrderArr: MutableList<LayerType> =
        mutableListOf(Business, Data)
}
