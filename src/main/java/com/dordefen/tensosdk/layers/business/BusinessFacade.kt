/*
 * BusinessFacade is a process-wide singleton that owns the network and transfer components, turns
 * connection-provider callbacks into DeviceInitEvent or DeviceInitError reports on the
 * InitCallback, and routes content requests to the active transfer session. Connection events go
 * through mInitCallback. Outgoing messages and session work go through mTransferElement, which
 * stays null until setAndInitTransfer runs. The lateinit fields throw on read before assignment,
 * so the context, components and initCallback must be set before the connection provider starts
 * calling back.
 */
package com.dordefen.tensosdk.layers.business

import android.content.Context
import android.net.wifi.p2p.WifiP2pGroup
import android.support.annotation.Keep

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.api.configuration.ConnectionConfig
import com.dordefen.tensosdk.api.devices.devicecallback.InitCallback
import com.dordefen.tensosdk.api.devices.events.DeviceInitError
import com.dordefen.tensosdk.api.devices.events.DeviceInitEvent
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.network.connectionProvider.base.IConnectionProviderCallback
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager
import com.dordefen.tensosdk.layers.business.transfer.ITransferElement
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.Socket
import java.util.ArrayDeque

import unnamed.ContactsSqlUtils
import unnamed.Initializable
import unnamed.NetworkComponent
import unnamed.NetworkElement
import unnamed.SocketMessage
import unnamed.TransferComponent
import unnamed.TransferElement

class BusinessFacade :
        IConnectionProviderCallback {

    lateinit var mNetworkComponent: NetworkComponent
    lateinit var mTransferComponent: TransferComponent
    lateinit var mNetworkElement: Initializable
    lateinit var mAppCtxt: WeakReference<Context>
    lateinit var mExecutionManager: IExecutionManager

    @Volatile
    var smsTableInUse: Boolean = false
    @Volatile
    var mmsTableInUse: Boolean = false

    /**
     * This flag is only set to true by startTransferSession and is never reset in this class, so
     * the facade starts at most one session in its lifetime.
     */
    var sessionStarted: Boolean = false
    var originalyConnectedSsid: String? = null
    val pendingQueue = ArrayDeque<Runnable>()
    val TAG = "BusinessFacade"
    /**
     * Read-only view of the transfer element. It is null until setAndInitTransfer has run.
     */
    val transferElement: ITransferElement?
        get() = mTransferElement

    private var mTransferElement: ITransferElement? = null
    private lateinit var mInitCallback: InitCallback
    lateinit var mTransferRole: TransferRole



    /**
     * The context is held weakly so the static singleton does not keep it alive. Readers must
     * expect get() to return null once it has been collected.
     */
    fun setAppContext(ctxt: Context) {
        mAppCtxt = WeakReference(ctxt)
    }

    /**
     * The setter ignores null and keeps the previous manager. The getter throws if no manager was
     * ever assigned, because the backing field is lateinit.
     */
    var executionManager: IExecutionManager?
        get() = mExecutionManager
        set(executionManager) {
            executionManager?.let { mExecutionManager = it }
        }

    /**
     * The component is stored before it is wrapped, and initialize runs immediately, so the
     * network element is live as soon as this returns.
     */
    fun setAndInitNetwork(networkComponent: NetworkComponent) {
        mNetworkComponent = networkComponent
        mNetworkElement = NetworkElement(networkComponent)
        mNetworkElement.initialize()
    }

    /**
     * If start throws an IOException, mTransferElement has already been assigned, so
     * transferElement is non-null even though the element did not start.
     */
    @Throws(IOException::class)
    fun setAndInitTransfer(transferComponent: TransferComponent) {
        mTransferComponent = transferComponent
        mTransferElement = TransferElement(transferComponent)
        mTransferElement?.start()
    }

    var initCallback: InitCallback
        get() = mInitCallback
        set(callback) {
            mInitCallback = callback
        }

    /**
     * Wraps the ready config in a progress event, so the caller sees it as an init step rather
     * than completion.
     */
    override fun onConnectionConfigReady(config: ConnectionConfig) {
        Bonsai.d(TAG, "onConnectionConfigReady: config = $config")
        if (mInitCallback != null) {
            Bonsai.d(Config.QA_LOGS, "onConnectionConfigReady: config = $config")
            mInitCallback.onInitProgress(
                DeviceInitEvent(
                    DeviceInitEvent.connectionConfig,
                    config
                )
            )
        }
    }

    /**
     * Every throwable is reported with the general error code, whatever its cause.
     */
    override fun onConnectionEstablishmentError(t: Throwable) {
        Bonsai.e(TAG, "onConnectionEstablishmentError: t = $t")
        if (mInitCallback != null) {
            Bonsai.e(Config.QA_LOGS, "onConnectionEstablishmentError: t = $t")
            mInitCallback.onInitError(DeviceInitError(DeviceInitError.general, t))
        }
    }

    /**
     * The socket pair is passed unchanged as the payload of the success event.
     */
    @Throws(IOException::class)
    override fun onConnectionEstablishmentCompleted(sockets: Pair<Socket, Socket>) {
        Bonsai.d(TAG, "onConnectionEstablishmentCompleted: socket = $sockets")
        if (mInitCallback != null) {
            Bonsai.d(Config.QA_LOGS, "onConnectionEstablishmentCompleted: socket = $sockets")
            mInitCallback.onInitSuccess(
                DeviceInitEvent(
                    DeviceInitEvent.connectedSuccessfully,
                    sockets
                )
            )
        }
    }

    /**
     * The Wi-Fi P2P group info is reported as a progress event.
     */
    override fun onConnectionGroupInfoAvailable(info: WifiP2pGroup) {
        Bonsai.d(TAG, "onConnectionGroupInfoAvailable: info=$info")
        if (mInitCallback != null) {
            mInitCallback.onInitProgress(
                DeviceInitEvent(
                    DeviceInitEvent.groupInfoAvailable,
                    info
                )
            )
        }
    }

    override fun onClientsConnectedToGroup() {
        Bonsai.d(TAG, "onClientsConnectedToGroup")
        if (mInitCallback != null) {
            mInitCallback.onInitProgress(DeviceInitEvent(DeviceInitEvent.connectedToGroup))
        }
    }

    /**
     * A null message is logged and dropped. A non-null message is also dropped without notice when
     * no transfer element has been set, because of the safe call.
     */
    fun sendMessage(message: SocketMessage?) {
        if (message != null) {
            if (Config.printSocketMessage) Bonsai.d(
                Config.QA_LOGS,
                "sendMessage: $message"
            )
            mTransferElement?.sendMessage(message)
        } else {
            Bonsai.e(TAG, "sendMessage : got null msg!")
        }
    }

    /**
     * sessionStarted is set before the call. If mTransferElement is still null, nothing starts,
     * yet every later call is still ignored.
     */
    fun startTransferSession(contentType: Array<ContentType>, role: TransferRole) {
        Bonsai.d(TAG, "startTransferSession()")

        if (!sessionStarted) {
            sessionStarted = true
            mTransferElement?.startTransferSession(contentType, role)
        }
    }

    /**
     * called to fetch all of the ids from the other side for requested conten types, only ids not paths!
     * the result come async
     *
     * @param contentTypes the data types to fetch ids for
     * @param listener     parser for data from the server
     */
    fun getContentIds(
        contentTypes: Set<ContentType>,
        listener: ISessionHandlerListener
    ) {
        Bonsai.d(TAG, "getContentIds(): contentTypes = $contentTypes")
        // The active session is looked up on each call. When there is none, the listener is never
        // invoked, and only an error is logged.
        val activeSession = mTransferElement?.activeSession
        if (activeSession != null) {
            Bonsai.d(TAG, "getContentIds(): active session exists = " + activeSession.sessionId)
            activeSession.getIds(contentTypes, listener)
        } else {
            Bonsai.e(TAG, "getContentIds(): active session is null!")
        }
    }

    /**
     * called to fetch all of the paths from the other side for requested content types
     * the result come async
     *
     * @param contentTypes the data types to fetch paths for
     * @param listener     parser for data from the server
     */
    fun getContentPaths(
        contentTypes: Set<ContentType>,
        listener: ISessionHandlerListener
    ) {
        Bonsai.d(TAG, "getContentPaths(): contentTypes = $contentTypes")
        // Same lookup as getContentIds. A missing session leaves the listener without any answer.
        val activeSession = mTransferElement?.activeSession
        if (activeSession != null) {
            Bonsai.d(
                TAG,
                "getContentPaths(): active session exists = " + activeSession.sessionId
            )
            activeSession.getPaths(contentTypes, listener)
        } else {
            Bonsai.e(TAG, "getContentPaths(): active session is null!")
        }
    }

    /**
     * Unlike the other two fetches, this reads local content synchronously through DataFacade
     * rather than asking the peer.
     */
    fun getSelfContentPaths(contentTypes: Array<ContentType>): Map<ContentType, List<android.util.Pair<String, String>>> {
        Bonsai.d(TAG, "getSelfContentPaths(): contentTypes = $contentTypes")
        val result: Map<ContentType, List<android.util.Pair<String, String>>> = HashMap()
        val rawDetails =
            DataFacade.getInstance()?.mContentManager?.getDetails(contentTypes)
        // If DataFacade, its content manager or getDetails yields null, the empty map below is
        // returned. A caller therefore cannot tell a failure from having no content.
        if (rawDetails != null) {
            Bonsai.i(
                TAG,
                "getSelfContentPaths(): raw details is not null, transforming..."
            )
            return ContactsSqlUtils.groupDetailsByType(rawDetails)
        } else {
            Bonsai.e(TAG, "getSelfContentPaths(): raw details returned null!")
            return result
        }
    }

    /**
     * Callers can call this at any point, since it currently has no effect.
     */
    fun prepareForMediaContentTransfer(contentTypesList: List<ContentType>) {
        // No preparation is done here.
    }



    var transferRole: TransferRole
        get() = mTransferRole
        set(role) {
            mTransferRole = role
        }

    /**
     * The getter uses !!, so it throws a NullPointerException when there is no transfer element,
     * active session or session handler. The setter silently does nothing in the same case.
     */
    var withDataPersistence: Boolean
        get() = mTransferElement?.activeSession?.sessionHandler?.isActive!!
        set(dataPersistence) {
            mTransferElement?.activeSession?.sessionHandler?.isActive = dataPersistence
        }
    /**
     * Only one facade exists per process. It is created lazily by getInstance.
     */
    companion object {
        @Keep
        private var sInstance: BusinessFacade? = null

        @JvmStatic
        @Keep
        fun getInstance(): BusinessFacade? {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both saw null from creating two facades.
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = BusinessFacade()
                    }
                }
            }
            return sInstance
        }

        /**
         * This property delegates to getInstance, so it also creates the facade on first access.
         * Java sees its getter as currentInstance, which avoids a clash with getInstance.
         */
        @JvmStatic
        val instance: BusinessFacade?
            @JvmName("currentInstance") get() = getInstance()
    }


}
