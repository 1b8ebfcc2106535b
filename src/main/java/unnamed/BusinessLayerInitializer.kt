/*
 * Builds the business layer in two stages. initialize, called from run, wires the network
 * component, the command execution manager and the transfer role into the BusinessFacade
 * singleton, makes this object the facade's init callback, and reports the layer as done. When
 * onInitSuccess gets a connectedSuccessfully event with a socket pair, initTransferComponent
 * builds keep-alive, protocol, media, session and broadcast pieces on those sockets and installs
 * the transfer component. A SOURCE endpoint then sends its device details once. All init events
 * are passed on to the caller's InitCallback.
 */
package unnamed

import android.content.Context
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.EndPoint
import com.dordefen.tensosdk.api.configuration.ConnectionConfig
import com.dordefen.tensosdk.api.devices.devicecallback.InitCallback
import com.dordefen.tensosdk.api.devices.events.DeviceInitError
import com.dordefen.tensosdk.api.devices.events.DeviceInitEvent
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.base.ILayerInitListener
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.network.connectionProvider.base.IConnectionProviderCallback
import java.net.Socket

class BusinessLayerInitializer(input: BusinessLayerInput, private val layerInitListener: ILayerInitListener) : LayerInitTask2<BusinessComponent>(layerInitListener), InitCallback {
    private val input: BusinessLayerInput = input
    /**
     * Fails construction with NullPointerException when no context was given.
     */
    private var context: Context = input.appContext2 ?: throw NullPointerException()
    private var connectionConfig: ConnectionConfig = input.connectionConfig
    private var initCallback: InitCallback? = input.initCallback
    private val logTag:String = "BusinessLayer"

    lateinit var businessComponent: BusinessComponent
    lateinit var mNetworkComponent: NetworkComponent
    lateinit var mTransferComponent: TransferComponent
    lateinit var mBroadcastManagerComponent: BroadcastManagerComponent

    /**
     * Set once the details message is built, so later connection events do not resend it.
     */
    private var deviceDetailsSent: Boolean = false

    init {
        Bonsai.d(logTag, input.toString())
    }



    override fun run() {
        Bonsai.d(logTag, "run")
        // Any exception from initialize is caught here, so onLayerInitCompleted is then never
        // called for this layer.
        try {
            initialize()
        } catch (e: Exception) {
            Bonsai.e(logTag, "initialization failed!")
        }
    }

    override fun initialize() {
        Bonsai.d(logTag,  "initialize")
        // Takes appCtxt, which BusinessLayerInput inherits from LayerInput, rather than the
        // context field; a null value throws.
        BusinessFacade.instance?.setAppContext(this.input.appCtxt ?: throw NullPointerException())
        mNetworkComponent = DaggerNetworkComponent.builder().setModule(NetworkComponent.NetworkModule(context,
                connectionConfig, BusinessFacade.instance as IConnectionProviderCallback)).build()
        // Set before setAndInitNetwork; the onInit methods below then forward each event to the
        // caller's callback.
        BusinessFacade.instance!!.initCallback = this
        BusinessFacade.instance!!.setAndInitNetwork(mNetworkComponent)

        BusinessFacade.instance!!.transferRole = this.input.connectionConfig.transferRole

        // The command queue is sized by CMD_WORK_QUEUE_CAPACITY and feeds the command pool built
        // next.
        val taskLinkedBlockingQueueFactory = BlockingQueueComponentImpl.builder().setModule(PriorityQueueComponent.PriorityQueueModule(Config.CMD_WORK_QUEUE_CAPACITY)).build()

        // The third argument, the maximum pool size by its position in the message pool below, is
        // the device's processor count, e.g. 8 on an 8-core phone, rather than a config constant.
        val execManager = ExecutionManagerComponentImpl.builder().setModule(ExecutionManagerModule(
                Config.CMD_THREAD_POOL_TYPE,
                Config.CMD_CORE_POOL_SIZE,
                Runtime.getRuntime().availableProcessors(),
                Config.CMD_KEEP_ALIVE_TIME,
                Config.CMD_KEEP_ALIVE_TIME_UNIT,
                taskLinkedBlockingQueueFactory.getQueue(),
                TypedRejectionHandler.ExecutorType.NON_MEDIA,
                Config.RETRY_DELAY_MILLIS,
                Config.MAX_RETRIES_ATTEMPTS
        )).build()
        BusinessFacade.instance!!.executionManager = execManager.getExecutionManager()

        // Reached only if every step above succeeded; the transfer component is still unbuilt
        // until a connection succeeds.
        layerInitListener.onLayerInitCompleted(LayerInitTask2.LayerType.Business)
    }



    override fun onInitError(err: DeviceInitError) {
        Bonsai.e(logTag,"onInitError: err = $err")
        this.initCallback?.onInitError(err)
    }

    override fun onInitProgress(event: DeviceInitEvent) {
        Bonsai.d(logTag, "onInitProgress: event = $event")
        this.initCallback?.onInitProgress(event)
    }

    override fun onInitSuccess(event: DeviceInitEvent) {
        Bonsai.d(logTag, "onInitSuccess: event = $event")

        // some  operations depend on group owner / client socket, and they should be performed only AFTER device
        // is definitely connected:
        if (event.code == DeviceInitEvent.connectedSuccessfully) {
            // Without a socket pair the transfer component stays unbuilt, yet a source still
            // attempts the details exchange below.
            if (event.obj != null) {
                Bonsai.d(logTag, "initializing transfer component")
                // Unchecked cast: only the Pair type is checked here; a wrong element type fails
                // later, where a Socket is used.
                initTransferComponent(event.obj as Pair<Socket, Socket>)
            }

            when (input.connectionConfig.transferRole.endPoint) {
                EndPoint.SOURCE -> {
                    Bonsai.d(logTag, "onInitSuccess: i'm source, initiating device details exchange")
                    exchangeDeviceDetails()
                }
                else -> Unit
            }
        }
        // Forwarded last, after the transfer setup and details exchange, so the caller sees the
        // success only once that setup has run.
        this.initCallback?.onInitSuccess(event)
    }

    /**
     * The first socket carries the keep-alive and protocol components, the second the media and
     * cache components; the protocol's message subject becomes the outbox queue for the transfer
     * component.
     */
    private fun initTransferComponent(socketsPair: Pair<Socket,Socket>) {

        val keepAliveComponent = ConfigComponentImpl.builder().
                setModule(KeepAliveComponent.KeepAliveModule(
                                    BusinessFacade.instance?.transferRole ?: throw NullPointerException(),
                                    socketsPair.first,
                                    Config.KeepAliveType,
                                    Config.KeepAliveTimeInterval)).build()

        val protocolComponent = ApiComponentImpl.builder().setModule( TransportComponent.TransportModule(
                context,
                socketsPair.first,
                Config.ProtocolType,
                keepAliveComponent)).build()

        val messagesTaskLinkedBlockingQueueFactory = BlockingQueueComponentImpl.builder().setModule(
                PriorityQueueComponent.PriorityQueueModule(Config.IM_WORK_QUEUE_CAPACITY)).build()


        // A separate pool for the media executor, sized by IM_* constants with configured core and
        // maximum sizes.
        val messagesExecManager = ExecutionManagerComponentImpl.builder().setModule(
                ExecutionManagerModule(
                        Config.IM_THREAD_POOL_TYPE,
                        Config.IM_CORE_POOL_SIZE,
                        Config.IM_CORE_MAX_POOL_SIZE,
                        Config.IM_KEEP_ALIVE_TIME,
                        Config.IM_KEEP_ALIVE_TIME_UNIT,
                        messagesTaskLinkedBlockingQueueFactory.getQueue(),
                        TypedRejectionHandler.ExecutorType.MEDIA,
                        Config.RETRY_DELAY_MILLIS,
                        Config.MAX_RETRIES_ATTEMPTS)
        ).build()

        // Throws if the facade has no transfer role or media type, aborting the rest of this
        // setup.
        val mediaComponent = TaskComponentImpl.builder().setModule(MediaComponent.MediaModule(context,
                                                                  socketsPair.second,
                                                                  BusinessFacade.instance?.mTransferRole?.getMediaType ?: throw NullPointerException(),
                                                                  messagesExecManager.getExecutionManager() ?: throw NullPointerException()
        )).build()

        val outboxMsgQueue = protocolComponent.getMessageSubject()

        var sessionHandler = SessionHandlerFactory.getInstance().getSessionHandler(Config.SessionHandlerType)

        // if could not receive required session handler, use default
        if (sessionHandler == null) {
            Bonsai.e(logTag, "createTransferComponent: error in getting required session handler - using default impl. (RAM)")
            sessionHandler = RamSessionHandler()
        }

        val serverComponent = CacheComponentImpl.builder().setModule((CacheComponent.CacheModule(protocolComponent, mediaComponent, sessionHandler, context, socketsPair.second))).build()

        // Built anew on each connection event that carries sockets.
        mBroadcastManagerComponent = BroadcastManagerComponentImpl.builder().build()

        mTransferComponent = DaggerTransferComponent.builder().transferComponentModule(TransferComponent.TransferComponentModule(serverComponent, protocolComponent, mBroadcastManagerComponent, outboxMsgQueue)).build()

        BusinessFacade.instance!!.setAndInitTransfer(mTransferComponent)

        // The listener learns of the transfer component only after the facade has it.
        this.layerInitListener?.onTransferComponentInitialized(mTransferComponent)

        BusinessFacade.instance?.withDataPersistence = input.withDataPersistence

        // Built last from both components; it is assigned only on this path, so reading it before
        // a successful connection throws UninitializedPropertyAccessException.
        businessComponent = DaggerBusinessComponent.builder()
                .businessModule(BusinessComponent.BusinessModule(mNetworkComponent, mTransferComponent)).build()
    }

    /**
     * Sends this device's details to the other side, only once.
     * This should be called only after device is connected successfully (at [onInitSuccess]) and
     * is initiated from the media source.
     */
    private fun exchangeDeviceDetails() {
        Bonsai.d(logTag, "innerHandleDeviceDetailsExchange")
        // The flag is set before sending, so a failed or null message is not retried.
        if (!deviceDetailsSent) {
            deviceDetailsSent = true
            val controlMessages = MessageFactory.ControlMessagesFactory.getInstance()
            val deviceDetailsMsg  = controlMessages?.createDeviceDetailsMessage(DeviceIdProvider.getDeviceId(this.context))
            BusinessFacade.instance?.sendMessage(deviceDetailsMsg)
        }
    }
}
