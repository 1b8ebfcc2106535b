/*
 * Holds the Wi-Fi and Wi-Fi Direct state as one process-wide object and turns each platform step
 * into a message for the state machine passed to init. init must run first, since nearly every
 * member reads the lateinit context and stateMachine; initWiFiDirect then sets up the channel and
 * the P2P broadcast receiver. The device meant to be a client creates server sockets, advertises
 * them over JmDNS and accepts on worker threads, while the group owner scans for those services
 * and connects with connectToPeerSockets. Wi-Fi toggling registers a one-shot receiver that
 * compares broadcasts with wifiEnableRequested.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import android.text.TextUtils
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.ApplicationMode
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.api.configuration.WifiDirectConfig
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.connectionmethods.p2p.WiFiDirectBroadcastReceiver
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.utils.PeerPlatform
import java.io.IOException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.nio.channels.IllegalBlockingModeException
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.jmdns.JmDNS
import javax.jmdns.ServiceInfo
import javax.jmdns.ServiceListener

@SuppressLint("StaticFieldLeak")
object WiFiP2pHelper {

    /**
     * Must be assigned before connectToPeer, which reads goMacAddress from it.
     */
    lateinit var connectionConfig: WifiDirectConfig

    lateinit var stateMachine: BaseStateMachine

    /**
     * Not set by init; WifiGroupInfoListener reads it, so it must be assigned before a group-info
     * request returns.
     */
    lateinit var role: TransferRole

    /**
     * Supplies the action, peer-list and group-info listeners; it must be assigned before
     * initWiFiDirect, which hands hubListener to the broadcast receiver.
     */
    lateinit var stateMachineHub: WifiP2pStateMessageHub

    /**
     * Created by JmDnsInitRunnable on the group-owner path only, which is why cleanUpJmDns removes
     * it only for a group owner.
     */
    lateinit var serviceListener: ServiceListener

    /**
     * On the advertising side these hold the locally created services. On the scanning side
     * onServiceInfoAvailable replaces them with resolved ones, whose port and host addresses
     * connectToPeerSockets reads.
     */
    internal lateinit var nonMediaServiceInfo: ServiceInfo

    internal lateinit var mediaServiceInfo: ServiceInfo

    /**
     * Null until initWifiP2pChannel or setChannelForReceiver sets it; initWiFiDirect and
     * deletePersistentGroups use !! on it, so they throw while it is null.
     */
    private var channel: WifiP2pManager.Channel? = null

    val maxTries = 32

    private val wifiP2pIntentFilter = IntentFilter()

    /**
     * Set to true only by onServiceInfoAvailable; connectToPeerSockets opens the matching socket
     * only while it is true.
     */
    var nonMediaServiceFound = false
        private set

    var mediaServiceFound = false
        private set

    /**
     * When false, only the non-media server socket, service and connection are used, and a single
     * socket is reported instead of a pair.
     */
    var mediaEnabled = true

    /**
     * Direction of the Wi-Fi change in progress; the state receiver treats broadcasts that match
     * it as completion and ignores the rest.
     */
    private var wifiEnableRequested = false

    val connectedStates: List<NetworkInfo.State> = listOf(
        NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING)

    /**
     * Supplicant states counted as connected by the receiver, together with the
     * EXTRA_SUPPLICANT_CONNECTED flag.
     */
    val supplicantStates: List<SupplicantState> = listOf(
        SupplicantState.SCANNING, SupplicantState.COMPLETED
    )

    val TAG = "WiFiP2PHelper"
    val deletePersistentGroupName = "deletePersistentGroup"

    /**
     * Built in init and registered by turnOffWiFi, turnOnWiFi and disconnectFromWiFi; it
     * unregisters itself after sending one result, so each request registers it again.
     */
    private lateinit var wifiStateReceiver: BroadcastReceiver
    private lateinit var wifiEnabledIntentFilter: IntentFilter

    lateinit var context: Context
    internal lateinit var jmDns: JmDNS
    internal lateinit var multicastLock: WifiManager.MulticastLock
    private lateinit var jmDnsThread: Thread

    private var requestPeerTimer: Timer? = null
    private var connectToPeerTimer: Timer? = null
    /**
     * Last tries value given to initWiFiDirect or a Wi-Fi toggle; it is sent back as the argument
     * of the result message.
     */
    private var numTries = 0

    private var discoveryPending = AtomicBoolean(false)

    /**
     * Order matters: stateMachine is assigned before enableWifiDirect calls setActive on it, and
     * context is kept for all later service lookups and receiver registration.
     */
    fun init(context: Context, stateMachine: BaseStateMachine) {
        Bonsai.d(TAG, "init")
        discoveryPending.set(false)
        this.stateMachine = stateMachine
        this.context = context

        wifiEnabledIntentFilter = IntentFilter()
        wifiEnabledIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        wifiEnabledIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        wifiEnabledIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)

        enableWifiDirect()


        wifiStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.action != null) {

                    Bonsai.d(TAG, "wifiStateReceiver(): onReceive: intent.action = ${intent.action}")
                    when (intent.action) {
                        WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                            // A missing extra reads as WIFI_STATE_UNKNOWN, which only logs.
                            val state = intent.getIntExtra(
                                WifiManager.EXTRA_WIFI_STATE,
                                WifiManager.WIFI_STATE_UNKNOWN
                            )
                            when (state) {
                                WifiManager.WIFI_STATE_DISABLING -> {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): onReceive: got WIFI_STATE_CHANGED_ACTION, detected wifi disabling")
                                }
                                WifiManager.WIFI_STATE_DISABLED -> {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): onReceive: got WIFI_STATE_CHANGED_ACTION, detected wifi disabled requested $wifiEnableRequested")
                                    // Wi-Fi is fully off while no enable is pending, so the result
                                    // goes out as onDisconnected, delayed by acceptTimeout (5000
                                    // ms), with numTries as its argument.
                                    if (!wifiEnableRequested) {
                                        context?.unregisterReceiver(this)
                                        stateMachine.sendMessageDelayed(
                                            NetworkEvent.onDisconnected.ordinal, numTries, acceptTimeout)
                                    }
                                }
                                WifiManager.WIFI_STATE_ENABLING -> {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): onReceive: got WIFI_STATE_CHANGED_ACTION, detected wifi enabling")

                                }
                                WifiManager.WIFI_STATE_ENABLED -> {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): onReceive: got WIFI_STATE_CHANGED_ACTION, detected wifi enabled requested $wifiEnableRequested")
                                    // Wi-Fi is on after turnOnWiFi, so onWiFiEnabled is sent after
                                    // the same 5000 ms delay.
                                    if (wifiEnableRequested) {
                                        context?.unregisterReceiver(this)
                                        stateMachine.sendMessageDelayed(
                                            NetworkEvent.onWiFiEnabled.ordinal, numTries, acceptTimeout)
                                    }
                                }
                                WifiManager.WIFI_STATE_UNKNOWN -> {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): onReceive: got WIFI_STATE_CHANGED_ACTION, detected wifi unknown")
                                }
                                else -> { }
                            }
                        }
                        WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                            Bonsai.d(
                                TAG,
                                "wifiStateReceiver(): onReceive: got SUPPLICANT_STATE_CHANGED_ACTION"
                            )
                            val supplicantState = intent.getBooleanExtra(
                                WifiManager.EXTRA_SUPPLICANT_CONNECTED,
                                false
                            )
                            val state = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
                            // Counts as connected when the connected flag is true or the new state
                            // is SCANNING or COMPLETED. For example, SCANNING with the flag false
                            // still takes this branch, so a pending enable can finish here before
                            // WIFI_STATE_ENABLED arrives.
                            if (supplicantState || state != null && state in supplicantStates) {
                                Bonsai.d(
                                    TAG,
                                    "wifiStateReceiver(): supplicant is connected"
                                )
                                if (wifiEnableRequested) {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): supplicant is connected & requested state is connected"
                                    )
                                    context?.unregisterReceiver(this)
                                    stateMachine.sendMessageDelayed(
                                        NetworkEvent.onWiFiEnabled.ordinal, numTries, acceptTimeout)
                                }
                            } else {
                                Bonsai.d(
                                    TAG,
                                    "wifiStateReceiver(): supplicant is NOT connected"
                                )
                                // A pending disable or disconnect finishes here as onWiFiDisabled
                                // or in the WIFI_STATE_DISABLED branch as onDisconnected,
                                // whichever comes first, since the receiver then unregisters.
                                if (!wifiEnableRequested) {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): supplicant is NOT connected & requested state is NOT connected"
                                    )
                                    context?.unregisterReceiver(this)
                                    stateMachine.sendMessageDelayed(
                                        NetworkEvent.onWiFiDisabled.ordinal, numTries, acceptTimeout)
                                }
                            }
                        }
                        WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                            Bonsai.d(
                                TAG,
                                "wifiStateReceiver(): onReceive: got NETWORK_STATE_CHANGED_ACTION"
                            )
                            val networkState =
                                (intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO))!!.state
                            Bonsai.d(
                                TAG,
                                "wifiStateReceiver(): onReceive: got NETWORK_STATE_CHANGED_ACTION, network state is $networkState")

                            // This branch only logs and sends no message, so disconnectFromWiFi
                            // completes through the supplicant or Wi-Fi state branches.
                            when {
                                !wifiEnableRequested && networkState == NetworkInfo.State.DISCONNECTED -> {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): onReceive: got NETWORK_STATE_CHANGED_ACTION, detected wifi disconnected")
                                }
                                wifiEnableRequested && networkState in connectedStates -> {
                                    Bonsai.d(
                                        TAG,
                                        "wifiStateReceiver(): onReceive: got NETWORK_STATE_CHANGED_ACTION, detected wifi connected / connecting")

                                }
                                else -> { }
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the JmDns instance and resets the stored port numbers.
     */
    fun stopJmDns() {
        // Zero ports make the next createServerSocket bind fresh ports chosen by the system.
        jmDns.close()
        nonMediaPort = 0
        mediaPort = 0
    }



    /**
     * Records tries, fills the P2P intent filter, fetches the system managers, saves the SSID when
     * needed, makes sure a channel exists, then registers the receiver and reports. BusinessFacade
     * must hold a transfer role, since isGroupOwner is read with !!.
     */
    fun initWiFiDirect(tries: Int) {
        Bonsai.d(TAG, "initWiFiDirect (numTries = $tries)")
        numTries = tries
        wifiP2pIntentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
        wifiP2pIntentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        wifiP2pIntentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        wifiP2pIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)

        wifiP2pManager = context.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val appMode = BusinessFacade.getInstance()?.transferRole?.applicationMode
        val isGroupOwner = BusinessFacade.getInstance()?.transferRole?.isGroupOwner!!
        // Only a group owner in FlowsEngine mode stores its current SSID in BusinessFacade before
        // P2P setup.
        if (appMode == ApplicationMode.FlowsEngine && isGroupOwner) {
            Bonsai.d(
                TAG,
                "(initWiFiDirect) detected app mode = $appMode, is group owner $isGroupOwner, saving curr. active ssid"
            )
            saveConnectedSsid(wifiManager)
        }
        initWifiP2pChannel()

        // channel!! relies on initWifiP2pChannel having set it just above.
        wifiDirectReceiver = WiFiDirectBroadcastReceiver(
            wifiP2pManager, channel!!, stateMachineHub.hubListener)
        // Registered on the application context, the same one unregisterWifiDirectReceiver uses.
        context.applicationContext.registerReceiver(wifiDirectReceiver, wifiP2pIntentFilter)
        notifyWifiDirectInitResult()
    }

    /**
     * The first call creates the channel on the main looper with no channel listener and leaves
     * channelInitialized false. Any later call keeps the channel and sets the flag, which
     * notifyWifiDirectInitResult reads.
     */
    private fun initWifiP2pChannel() {
        if (channel == null) {
            channel = wifiP2pManager.initialize(context, Looper.getMainLooper(), null)
        } else {
            channelInitialized = true
        }
    }

    /**
     * Chooses between onWifiDirectInitSuccess and onWifiDirectInitAlreadyDone(numTries). For
     * non-iOS peers, including when no platform is known, only numTries decides: 0 gives success
     * and 2 gives already-done with 2. For iOS peers only the channel flag decides: a fresh
     * channel gives success and a reused one gives already-done.
     */
    private fun notifyWifiDirectInitResult() {
        var platform = BusinessFacade.getInstance()?.mTransferRole?.peerPlatform
        if (channelInitialized) {
            if (platform == PeerPlatform.IOS) {
                stateMachine.sendMessage3(NetworkEvent.onWifiDirectInitAlreadyDone.ordinal, numTries)
            } else {
                if (numTries > 0) {
                    stateMachine.sendMessage3(NetworkEvent.onWifiDirectInitAlreadyDone.ordinal, numTries)
                } else {
                    stateMachine.sendMessage2(NetworkEvent.onWifiDirectInitSuccess.ordinal)
                }
            }
        } else {
            if (platform == PeerPlatform.IOS) {
                stateMachine.sendMessage2(NetworkEvent.onWifiDirectInitSuccess.ordinal)
            } else {
                if (numTries > 0) {
                    stateMachine.sendMessage3(NetworkEvent.onWifiDirectInitAlreadyDone.ordinal, numTries)
                } else {
                    stateMachine.sendMessage2(NetworkEvent.onWifiDirectInitSuccess.ordinal)
                }
            }
        }
    }


    /**
     * Needs a channel; the state machine is told the groups were deleted as soon as the cleaner
     * call returns.
     */
    fun deletePersistentGroups() {
        Bonsai.d(TAG, "deletePersistentGroups")
        PersistentP2pGroupCleaner.deletePersistentP2pGroups(wifiP2pManager, channel!!)
        stateMachine.sendMessage2(NetworkEvent.onDeletedPersistentGroups.ordinal)
    }


    /**
     * The answer goes to WifiGroupInfoListener, which picks the next step from the role and the
     * group found.
     */
    fun checkForExistingGroup() {
        Bonsai.d(TAG, "checkForExitingGroup")
        wifiP2pManager.requestGroupInfo(channel, WifiGroupInfoListener)

    }


    /**
     * quiet makes the listener log the result without sending a state-machine message.
     */
    fun removeGroup(quiet: Boolean) {
        wifiP2pManager.removeGroup(channel, RemoveGroupActionListener(quiet))
    }


    fun createGroup() {
        Bonsai.d(TAG, "createGroup")
        wifiP2pManager.createGroup(channel, stateMachineHub.actionListener)
    }


    /**
     * Without a listener, the hub's shared action listener receives the result.
     */
    fun discoverPeers(listener: WifiP2pManager.ActionListener? = null) {
        Bonsai.d(TAG, "discoverWiFiP2PPeers")
        wifiP2pManager.discoverPeers(channel, listener ?: stateMachineHub.actionListener)
    }


    fun requestPeers() {
        Bonsai.d(TAG, "requestWiFiP2PPeers")
        wifiP2pManager.requestPeers(channel, stateMachineHub.peerListListener)
    }


    /**
     * Asks to join the group owner named by connectionConfig.goMacAddress using push-button WPS. A
     * group-owner intent of 0, the lowest in the platform's 0 to 15 range, asks that this device
     * not become the owner.
     */
    fun connectToPeer() {
        Bonsai.d(TAG, "connectToPeer")

        val wifiP2pConfig = WifiP2pConfig()
        wifiP2pConfig.deviceAddress = connectionConfig.goMacAddress
        wifiP2pConfig.groupOwnerIntent = 0
        wifiP2pConfig.wps.setup = WpsInfo.PBC

        wifiP2pManager.connect(channel, wifiP2pConfig, stateMachineHub.actionListener)
    }

    /**
     * Runs JmDnsInitRunnable on a new thread so the JmDNS setup does not block the caller; its
     * outcome arrives as a state-machine message.
     */
    @SuppressLint("MissingPermission")
    fun initJmDnsService(role: TransferRole?) {
        Bonsai.d(TAG, "InitJmDnsService")
        jmDnsThread = Thread(JmDnsInitRunnable(role))
        jmDnsThread.start()
    }

    fun registerAndBroadcastLocalService() {
        Bonsai.d(TAG, "registerAndBroadcastLocalService")

    }

    fun scanForLocalService() {
        Bonsai.d(TAG, "scanForLocalService")
    }

    /**
     * jmDns must already have been created by initJmDnsService; the default timeout is 500 ms, and
     * resolved info reaches the listeners registered on that instance.
     */
    fun requestServiceInfo(
        type: String = nonMediaServiceType,
        name: String = nonMediaServiceName,
        timeout: Long = defaultRequestTimeout) {
        Bonsai.d(TAG, "requestServiceInfo")
        jmDns.requestServiceInfo(type, name, timeout)
    }

    /**
     * 0 until createServerSocket binds, then the port actually bound that JmDnsInitRunnable
     * advertises; on the connecting side it holds the port read from the resolved service.
     */
    var nonMediaPort = 0

    var mediaPort = 0
        private set

    internal lateinit var serverSocket1: ServerSocket
    internal lateinit var serverSocket2: ServerSocket

    /**
     * Binds on nonMediaPort and, with media enabled, on mediaPort, then stores the ports actually
     * bound. With ports at 0 the system picks free ones, so the stored values are what JmDNS later
     * advertises. Any exception sends onOnServerSocketCreationFailed with it.
     */
    fun createServerSocket() {
        Bonsai.d(TAG, "createServerSocket ports: $mediaPort $nonMediaPort")
        try {
            serverSocket1 = ServerSocket(nonMediaPort)
            nonMediaPort = serverSocket1.localPort
            if (mediaEnabled) {
                serverSocket2 = ServerSocket(mediaPort)
                mediaPort = serverSocket2.localPort
            }
            Bonsai.d(TAG, "non media port $nonMediaPort media port $mediaPort")
            // The accept timeout set here makes accept throw SocketTimeoutException, which the
            // accept runnables catch and retry.
            applyServerSocketOptions(serverSocket1)
            if (mediaEnabled) {
                applyServerSocketOptions(serverSocket2)
            }
            stateMachine.sendMessage2(NetworkEvent.onOnServerSocketCreated.ordinal)
        } catch (e: Exception) {
            Bonsai.e(TAG, "connectToServerSocket : exception thrown!", e)
            stateMachine.sendMessage4(NetworkEvent.onOnServerSocketCreationFailed.ordinal, e)
        }
    }

    /**
     * Only the thread starts happen here, so these catches cover those; accept failures are
     * handled on the worker threads and end as onError.
     */
    fun waitForClientToConnect() {
        Bonsai.d(TAG, "waitForClientToConnect")
        try {
            connectToServerSockets()
        } catch (e: IOException) {
            stateMachine.sendMessage4(NetworkEvent.onServerSocketAcceptFailed.ordinal, e)
        } catch (e: SecurityException) {
            stateMachine.sendMessage4(NetworkEvent.onServerSocketAcceptFailed.ordinal, e)
        } catch (e: IllegalBlockingModeException) {
            stateMachine.sendMessage4(NetworkEvent.onServerSocketAcceptFailed.ordinal, e)
        } catch (e: Exception) {
            stateMachine.sendMessage4(NetworkEvent.onServerSocketAcceptFailed.ordinal, e)
        }
    }

    /**
     * Number of accepted server sockets; with media enabled, the accept that brings it to 2
     * reports the pair.
     */
    var acceptCounter: AtomicInteger = AtomicInteger(0)

    private fun connectToServerSockets() {
        Thread(SocketOneAcceptRunnable).start()
        if (mediaEnabled) {
            Thread(SocketTwoAcceptRunnable).start()
        }
    }

    /**
     * Synchronized on this object so the read and the write of the increment do not interleave
     * between the two accept threads.
     */
    @Synchronized
    internal fun bumpAcceptCounter() {
        acceptCounter.set(acceptCounter.get() + 1)
    }

    internal lateinit var socket1: Socket
    internal lateinit var socket2: Socket

    /**
     * Connects on the caller's thread, using the first host address each service lists and copying
     * its port into the port fields. With media disabled, socket1 is sent alone; with media
     * enabled, the pair is sent only when both services have been found, so finding just one sends
     * nothing. Exceptions from the Socket constructor propagate to the caller.
     */
    fun connectToPeerSockets() {
        if (nonMediaServiceFound) {
            nonMediaPort = nonMediaServiceInfo.port
            val hostNameAddress = nonMediaServiceInfo.hostAddresses[0]
            socket1 = Socket(hostNameAddress, nonMediaPort)
            applySocketOptions(socket1)
            if (!mediaEnabled) {
                stateMachine.sendMessage4(NetworkEvent.onConnectedToSocket.ordinal, socket1)
            }
        }
        if (mediaServiceFound) {
            mediaPort = mediaServiceInfo.port
            val hostNameAddress = mediaServiceInfo.hostAddresses[0]
            socket2 = Socket(hostNameAddress, mediaPort)
            applySocketOptions(socket2)
        }
        if (nonMediaServiceFound && mediaServiceFound && mediaEnabled) {
            stateMachine.sendMessage4(
                NetworkEvent.onConnectedToSocket.ordinal, Pair(socket1, socket2)
            )
        }
    }

    fun requestGroupInfo() {
        Bonsai.d(TAG, "requestGroupInfo")
        wifiP2pManager.requestGroupInfo(channel, stateMachineHub.groupInfoListener)
    }


    /**
     * Matches by service name only: an info with another name is ignored, and a repeat replaces
     * the stored info.
     */
    fun onServiceInfoAvailable(info: ServiceInfo) {
        if (info.name == nonMediaServiceName) {
            nonMediaServiceFound = true
            nonMediaServiceInfo = info
        }
        if (info.name == mediaServiceName) {
            mediaServiceFound = true
            mediaServiceInfo = info
        }
    }

    fun logGroupInfoAvailable() {
        Bonsai.d(TAG, "onGroupInfoAvailable")
    }


    /**
     * Its success leads to requestPeers through WaitForClientActionListener.
     */
    fun waitForGroupClientToConnect() {
        Bonsai.d(TAG, "waitForGroupClientToConnect")
        discoverPeers(WaitForClientActionListener())
    }


    /**
     * Records tries and sets wifiEnableRequested to false before acting. If Wi-Fi is on, it saves
     * the SSID, registers the state receiver and switches Wi-Fi off, and the result comes from the
     * receiver. If Wi-Fi is already off, onWiFiDisabled is sent at once without delay.
     */
    @SuppressLint("MissingPermission")
    fun turnOffWiFi(tries: Int) {
        Bonsai.d(TAG, "turnOffWiFi(numTries = $tries)")
        numTries = tries
        var wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiEnableRequested = false
        if (wifiManager.isWifiEnabled) {
            saveConnectedSsid(wifiManager)
            context.registerReceiver(wifiStateReceiver, wifiEnabledIntentFilter)
            wifiManager.isWifiEnabled = false
        } else {
            stateMachine.sendMessage3(NetworkEvent.onWiFiDisabled.ordinal, numTries)
        }
    }

    /**
     * Mirror of turnOffWiFi: with Wi-Fi off it registers the receiver for the enable outcome, and
     * with Wi-Fi already on it sends onWiFiEnabled at once.
     */
    @SuppressLint("MissingPermission")
    fun turnOnWiFi(tries: Int) {
        Bonsai.d(TAG, "turnOnWiFi(numTries = $tries)")
        numTries = tries
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiEnableRequested = true
        if (!wifiManager.isWifiEnabled) {
            context.registerReceiver(wifiStateReceiver, wifiEnabledIntentFilter)
            wifiManager.isWifiEnabled = true
        } else {
            stateMachine.sendMessage3(NetworkEvent.onWiFiEnabled.ordinal, numTries)
        }

    }

    /**
     * Decides by ConnectivityManager's active network of any kind. If that network is not
     * DISCONNECTED, it registers the receiver with wifiEnableRequested false and disables the
     * current Wi-Fi network id; otherwise it sends onDisconnected at once.
     */
    @SuppressLint("MissingPermission")
    fun disconnectFromWiFi(tries: Int) {
        Bonsai.d(TAG, "disconnectFromWiFi(numTries = $tries)")
        numTries = tries

        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        //Check if we are already connected to a network
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.state != NetworkInfo.State.DISCONNECTED) {
            //We are connected to an active network
            Bonsai.d(TAG, "disconnectFromWiFi(): active net info is connected, attempting to disconnect from active network...")
            wifiEnableRequested = false
            context.registerReceiver(wifiStateReceiver, wifiEnabledIntentFilter)
            wifiManager.disableNetwork(wifiManager.connectionInfo.networkId)
        } else {
            Bonsai.d(TAG, "disconnectFromWiFi(): already disconnected, proceeding...")
            stateMachine.sendMessage3(NetworkEvent.onDisconnected.ordinal, numTries)
        }
    }

    /**
     * Returns the first non-loopback IPv4 address found on interfaces whose names contain p2p,
     * checked in enumeration order. IPv4 is told apart by the dot in its text, since IPv6 text
     * uses colons. No match or any exception gives null, and the MAC lookup is only logged.
     */
    fun getP2pInetAddress(): InetAddress? {
        try {
            val networkInterfaces = java.util.Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in networkInterfaces) {
                if (intf.name.contains("p2p")) {
                    val mac = getMacAddress(intf.name)
                    Bonsai.v(TAG, "${intf.name}   $mac")
                    val addrs = java.util.Collections.list(intf.inetAddresses)
                    for (addr in addrs) {
                        if (!addr.isLoopbackAddress) {
                            val sAddr = addr.hostAddress!!.uppercase()
                            Bonsai.v(TAG, "ip=$sAddr")
                            val isIPv4 = sAddr.contains(".")
                            if (isIPv4) {
                                Bonsai.v(TAG, "ip = $sAddr")
                                return addr
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Bonsai.v(TAG,"error in parsing")
        } // exceptions are swallowed
        Bonsai.v(TAG,"returning empty ip address")
        return null
    }

    /**
     * With a name, only the interface of that name, ignoring case, is read; with null, the first
     * interface is used. Bytes become uppercase two-digit hex joined by colons with the trailing
     * colon removed, so 0x0A and -1 give 0A:FF. No hardware address, no match or an exception
     * gives an empty string.
     */
    fun getMacAddress(name: String?): String {
        try {
            val all: List<NetworkInterface> = java.util.Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (null != name) {
                    if (!nif.name.equals(name, ignoreCase = true)) continue
                }
                val macBytes = nif.hardwareAddress ?: return ""
                val res1 = StringBuilder()
                for (b in macBytes) {
                    res1.append(String.format("%02X:", b))
                }
                if (res1.isNotEmpty()) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
        } catch (ex: java.lang.Exception) {
        }
        return ""
    }

    /**
     * Client sockets get the configured read timeout, so blocking reads throw
     * SocketTimeoutException after it; they also get no Nagle delay, keep-alive and address reuse.
     */
    internal fun applySocketOptions(socket: Socket) {
        socket.soTimeout = Config.ConfigMembers.ClientSocketReadTimeout
        socket.tcpNoDelay = true
        socket.keepAlive = true
        socket.reuseAddress = true
    }

    private fun applyServerSocketOptions(socket: ServerSocket) {
        socket.soTimeout = Config.ConfigMembers.ServerSocketGeneralTimeout
        socket.reuseAddress = true
    }

    internal lateinit var wifiManager: WifiManager

    lateinit var wifiDirectReceiver: BroadcastReceiver

    lateinit var wifiP2pManager: WifiP2pManager

    private var channelInitialized = false




    /**
     * Failures, such as a receiver that was never registered or an uninitialized
     * wifiDirectReceiver, are logged rather than thrown.
     */
    fun unregisterWifiDirectReceiver() {
        try {
            context.applicationContext.unregisterReceiver(wifiDirectReceiver)
        } catch (e: Exception) {
            Bonsai.e(TAG,"unregisterWifiDirectReceiver: error in unregistering wifi direct receiver", e)
        }
    }

    /**
     * Only a group owner added serviceListener, so only it removes one; every role then
     * unregisters all services. BusinessFacade must hold a transfer role because of the !!.
     */
    fun cleanUpJmDns() {
        val isGroupOwner = BusinessFacade.getInstance()?.mTransferRole?.isGroupOwner!!
        if (isGroupOwner) {
            jmDns.removeServiceListener(nonMediaServiceType, serviceListener)
        }
        jmDns.unregisterAllServices()
    }


    /**
     * Passing null makes the next initWifiP2pChannel create a new channel instead of reusing one.
     */
    fun setChannelForReceiver(channel: WifiP2pManager.Channel?) {
        this.channel = channel
    }

    /**
     * The platform wraps UTF-8 SSIDs in double quotes, so the quotes are stripped before storing;
     * an empty SSID leaves the stored value unchanged.
     */
    private fun saveConnectedSsid(wifiManager: WifiManager) {
        val wifiSsid = wifiManager.connectionInfo.ssid
        if (!TextUtils.isEmpty(wifiSsid)) {
            val parsedSsid = wifiSsid.replace("\"", "")
            BusinessFacade.getInstance()?.originalyConnectedSsid = parsedSsid
        }
    }

    fun disableWifiDirect() {
        stateMachine.setActive(false)
    }

    fun enableWifiDirect() {
        stateMachine.setActive(true)
    }

    /**
     * Cancelling discards the timer's pending tasks, and nulling the field makes later calls do
     * nothing; errors are logged, not thrown.
     */
    fun cancelRequestPeerTimer() {
        Bonsai.d(TAG, "cancelRequestPeerTimer")
        if (requestPeerTimer != null) {
            try {
                requestPeerTimer?.cancel()
                requestPeerTimer = null
                Bonsai.d(TAG, "cancelRequestPeerTimer: timer canceled")
            } catch (e: Throwable) {
                Bonsai.e(TAG, "cancelRequestPeerTimer: throwable thrown while trying to cancel timer!", e)
            }
        }
    }

    /**
     * Cancels the connect to peer timer
     */
    fun cancelConnectToPeerTimer() {
        Bonsai.d(TAG, "cancelConnectToPeerTimer")
        if (connectToPeerTimer != null) {
            try {
                connectToPeerTimer?.cancel()
                connectToPeerTimer = null
                Bonsai.d(TAG, "cancelConnectToPeerTimer: timer canceled")
            } catch (e: Throwable) {
                Bonsai.e(TAG, "cancelConnectToPeerTimer: throwable thrown while trying to cancel timer!", e)
            }
        }
    }

    /**
     * Sets the discovery in progress flag.
     */
    fun setDiscoveryPendingFlag(inProgress: Boolean) {
        discoveryPending.set(inProgress)
    }

    /**
     * Name of the media service.
     */
    internal val mediaServiceName = "tensomedia"

    /**
     * Default timeouts related defs
     */
    private val defaultRequestTimeout = 500L

    /**
     * The media service is registered under this same type, so the group owner's one listener for
     * it sees both services, told apart by name.
     */
    internal val nonMediaServiceType = "_welvalor._tcp.local."
    internal val nonMediaServiceName = "tensononMedia"

    /**
     * Delay for the Wi-Fi state receiver's result messages, not for socket accepts.
     */
    private val acceptTimeout: Long = 5000

}
