/*
 * Wraps one TransferDevice in a process-wide object and turns its init, connection and transfer
 * callbacks into subjects that other code subscribes to. Callers run init once with a context and
 * set transferRole. They then call startWifiDirectConnection or connectToWifiDevice, which
 * re-initialise the device with a Wi-Fi Direct config and return the shared connected stream. The
 * device reports back through the InitCallback and ITransferEventListener overrides here. A
 * successful connection emits true and registers this object for messages, progress and total size
 * go to their own streams, and each finished session is published to whoever waits for it.
 * Per-category byte sizes live in one map that each total-size report resets and refills.
 */
package unnamed

import io.reactivex.subjects.BehaviorSubject

import android.content.Context
import com.fendevex.shindan.proCare.application.App
import android.net.wifi.p2p.WifiP2pGroup
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.api.configuration.ConnectionConfig
import com.dordefen.tensosdk.api.configuration.WifiConfig
import com.dordefen.tensosdk.api.configuration.WifiDirectConfig
import com.dordefen.tensosdk.api.devices.TransferDevice
import com.dordefen.tensosdk.api.devices.devicecallback.InitCallback
import com.dordefen.tensosdk.api.devices.events.DeviceInitError
import com.dordefen.tensosdk.api.devices.events.DeviceInitEvent
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import com.dordefen.tensosdk.parser.entities.DataResponse
import com.dordefen.tensosdk.parser.entities.DeviceDetails
import com.dordefen.tensosdk.parser.entities.TransferSummary

object TransferSdkFacade : InitCallback, ITransferEventListener {
    /**
     * Set only by the first init call; both connection methods dereference it with !!, so init
     * must run before them.
     */
    private var context: Context? = null

    private val connectionConfigSubject: MessageSubject<ConnectionConfig>
    /**
     * Shared by both connection methods; onInitSuccess emits true into it when the device reports
     * connectedSuccessfully.
     */
    private val connectedSubject: MessageSubject<Boolean>
    private val progressSubject: MessageSubject<UpdateProgressData>
    private val totalSizeSubject: MessageSubject<Long>
    private val groupInfoSubject: BehaviorSubject<WifiP2pGroup>
    private val connectedToGroupSubject: MessageSubject<Boolean>
    /**
     * Sized to the number of content types; empty until init or a total-size report fills it.
     */
    private val categorySizes: HashMap<ContentType, Long> =
        HashMap(ContentType.values().size)


    private val TAG: String = "TransferSdkFacade"
    /**
     * Read here and by ConnectToDeviceAction. While it is null, the connection methods start
     * nothing and just return the stream.
     */
    var transferRole: TransferRole? = null
    /**
     * Constructed with this object as its callback, so every init result comes back to the
     * overrides below.
     */
    val transferDevice: TransferDevice

    private val sessionFinishedSubject: MessageSubject<ISession>
    private val mediaCompletedSubject: MessageSubject<Boolean>

    init {
        connectionConfigSubject = MessageSubject.create()
        connectedSubject = MessageSubject.create()
        progressSubject = MessageSubject.create()
        totalSizeSubject = MessageSubject.create()
        groupInfoSubject = BehaviorSubject.create()
        connectedToGroupSubject = MessageSubject.create()
        transferDevice = TransferDevice(this)

        sessionFinishedSubject = MessageSubject.create()
        mediaCompletedSubject = MessageSubject.create()
    }

    val transferSizes: HashMap<ContentType, Long>
        get() = categorySizes

    /**
     * Only the first call takes effect; later calls, even with another context, are ignored. The
     * context is kept for the life of the process and is required by the connection methods.
     */
    fun init(context: Context) {
        if (this.context == null) {
            this.context = context
            // The first device init carries no connection config; the connection methods later
            // call init again with a Wi-Fi Direct config.
            transferDevice.init(this.context!!, false)

            resetTransferSizes(categorySizes)
        }
    }

    /**
     * Overwrites exactly these eight categories with zero; any other key already in the map keeps
     * its value.
     */
    private fun resetTransferSizes(map: HashMap<ContentType, Long>) {
        map[ContentType.contacts] = 0L
        map[ContentType.calllogs] = 0L
        map[ContentType.calendar] = 0L
        map[ContentType.sms] = 0L
        map[ContentType.mms] = 0L
        map[ContentType.audio] = 0L
        map[ContentType.photos] = 0L
        map[ContentType.videos] = 0L
    }

    fun startWifiDirectConnection(): Observable2<Boolean> {
        // With no role set nothing is started, but the caller still gets the stream. It then emits
        // only if another connection attempt succeeds.
        if (transferRole != null) {
            val wifiDirectConfig = WifiDirectConfig(transferRole!!)
            // connectToWifiDevice passes the same flags and p2p channel and differs only in adding
            // a Wi-Fi config and the peer MAC to the Wi-Fi Direct config.
            transferDevice.init(
                context!!,
                wifiDirectConfig,
                false,
                true,
                TransferState.p2pChannel
            )
        }
        return connectedSubject
    }

    fun connectToWifiDevice(mac: String): Observable2<Boolean> {
        if (transferRole != null) {
            val wifiConfig = WifiConfig(transferRole!!)
            val wifiDirectConfig = WifiDirectConfig(
                transferRole!!,
                wifiConfig, mac
            )
            transferDevice.init(
                context!!,
                wifiDirectConfig,
                false,
                true,
                TransferState.p2pChannel
            )
        }
        return connectedSubject
    }

    override fun onDeviceDetails(msg: DeviceDetails) {}


    override fun onInitError(err: DeviceInitError) {
        // An init failure becomes an error on the connection-config stream; this method sends
        // nothing to the connected stream.
        connectionConfigSubject.onError(Throwable(err.toString()))
    }

    // The server may ask for it before the pairing screen runs init; the app's context serves then.
    val deviceId: String
        get() = transferDevice.getDeviceId(context ?: App.getAppContext())

    fun startTransfer(contentTypes: Array<ContentType>) {
        Bonsai.d(TAG, "doTransfer")
        transferDevice.startTransfer(contentTypes)
    }

    override fun onInitProgress(event: DeviceInitEvent) {
        // Each payload is type-checked before the cast, so an event whose obj is missing or of
        // another type is ignored.
        when (event.code) {
            DeviceInitEvent.connectionConfig ->
                if (event.obj != null && event.obj is ConnectionConfig) {
                    val config: ConnectionConfig = event.obj as ConnectionConfig
                    Bonsai.d(TAG, "onInitProgress event: $event")
                    // The config is emitted and the stream is completed straight after it.
                    connectionConfigSubject.onNext(config)
                    connectionConfigSubject.onComplete()
                }
            DeviceInitEvent.groupInfoAvailable ->
                if (event.obj != null && event.obj is WifiP2pGroup) {
                    val group: WifiP2pGroup = event.obj as WifiP2pGroup
                    groupInfoSubject.onNext(group)
                    // The behavior subject replays the latest group to late subscribers.
                }
            // This event carries no payload; true is emitted each time it arrives.
            DeviceInitEvent.connectedToGroup -> connectedToGroupSubject.onNext(true)
            DeviceInitEvent.socketCreated -> {}
            else -> {}
        }
    }

    fun observeGroupInfo(): Observable2<WifiP2pGroup> {
        return groupInfoSubject
    }

    fun observeConnectedToGroup(): Observable2<Boolean> {
        return connectedToGroupSubject
    }

    override fun onInitSuccess(event: DeviceInitEvent) {
        Bonsai.d(TAG, "onInitSuccess")
        // Other success codes are only logged. Only connectedSuccessfully emits true and registers
        // this object to receive messages from the device.
        if (event.code == DeviceInitEvent.connectedSuccessfully) {
            connectedSubject.onNext(true)
            transferDevice.registerForReceiveMessage(this)
        }
    }

    override fun onCommandRequest(msg: CommandRequest) {
        // Socket messages are logged only when the SDK's printSocketMessage setting is on; nothing
        // else is done with them.
        if (Config.ConfigMembers.printSocketMessage) {
            Bonsai.d(TAG, "onCommandRequest: msg = $msg")
        }
    }

    override fun onCommandResponse(msg: CommandResponse) {
        if (Config.ConfigMembers.printSocketMessage) {
            Bonsai.d(TAG, "onCommandResponse: msg = $msg")
        }
    }

    override fun onDataResponse(msg: DataResponse) {
        if (Config.ConfigMembers.printSocketMessage) {
            Bonsai.d(TAG, "onDataResponse: msg = $msg")
        }
    }

    override fun onTransferFinished(session: ISession) {
        Bonsai.d(TAG, "onTransferFinished")
        // ConnectToDeviceAction.awaitTransferFinish subscribes to this stream and submits its
        // results for each session emitted.
        sessionFinishedSubject.onNext(session)
    }

    override fun onTransferFinishedMessageReceived(msg: TransferSummary) {
        Bonsai.d(TAG, "onTransferFinishedMessageReceived: msg = $msg")
    }

    override fun onTransferCategoryCompleted(category: ContentType) {
        Bonsai.d(TAG, "onTransferCategoryCompleted: category = $category")
    }

    override fun onTransferProgress(
        category: ContentType,
        nubElementsTransferred: Int,
        totalElementItems: Int,
        totalBytesTransferred: Long,
        totalCategoryBytes: Long
    ) {
        // Each progress callback becomes one UpdateProgressData carrying the same five values, for
        // example photos with 3 of 10 items and 1500 of 5000 bytes.
        progressSubject.onNext(
            UpdateProgressData(
                category,
                nubElementsTransferred,
                totalElementItems,
                totalBytesTransferred,
                totalCategoryBytes
            )
        )
    }

    /**
     * The total is published and the per-category map is copied into transferSizes; categories
     * missing from the map read as zero.
     */
    override fun onTotalSizeReady(
        totalSize: Long,
        transferSizeItemsMap: HashMap<ContentType, Long>
    ) {
        Bonsai.d(TAG, "onTotalSizeReady: msg = $totalSize")
        // Worked case: a report of 1200 with {photos=800, videos=400} leaves photos at 800, videos
        // at 400 and the other six listed categories at 0, and then 1200 is published.
        resetTransferSizes(categorySizes)
        categorySizes.putAll(transferSizeItemsMap)
        // The total is published after the map is refilled. A subscriber that reads transferSizes
        // when the total arrives on the same thread therefore sees the new per-category values.
        totalSizeSubject.onNext(totalSize)
    }

    fun observeTransferProgress(): Observable2<UpdateProgressData> {
        return progressSubject
    }

    fun observeTotalSize(): Observable2<Long> {
        return totalSizeSubject
    }

    fun observeSessionFinished(): MessageSubject<ISession> {
        return sessionFinishedSubject
    }

    fun observeMediaCompleted(): MessageSubject<Boolean> {
        return mediaCompletedSubject
    }

    fun pauseTransfer() {
        // Pause, stop and resume go straight to the device, and no state is kept here.
        this.transferDevice.pauseTransfer()
    }

    fun stopTransfer() {
        this.transferDevice.stopTransfer()
    }

    fun resumeTransfer() {
        this.transferDevice.resumeTransfer()
    }

    override fun onMediaTransferCompleted() {
        // Emits true each time the device reports media done; no other method here feeds this
        // stream.
        mediaCompletedSubject.onNext(true)
    }
}
