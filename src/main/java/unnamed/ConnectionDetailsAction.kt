/*
 * Gathers the Wi-Fi Direct details a peer needs to join this device when it is group owner, and
 * submits them as ConnectionDetailsResults. executeCodeBeforeWait builds the shared TransferRole
 * from the inputs. A non-owner submits empty results at once. An owner registers a
 * WiFiDirectBroadcastReceiver, removes any existing P2P group, creates a new one and requests its
 * group info. The receiver was handed this action as its ConnectionConfigListener, so onConfig
 * routes the config to the MAC path or the SSID/password path. Each finishing path (config
 * handled, group creation failure, timeout) unregisters the receiver before submitting, while
 * cancel only unregisters.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException
import com.fendevex.shindan.proCare.application.App
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.ApplicationMode
import com.dordefen.tensosdk.api.ConectionUtils.EndPoint
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.utils.PeerPlatform
import com.welvalor.transfer.application.transferoperations.operations.ConnectionDetailsInputs
import com.welvalor.transfer.transferoperations.wifiDirect.WiFiDirectBroadcastReceiver
import io.reactivex.disposables.CompositeDisposable

/**
 * collects the WFD connection details when this device is the group owner:<br></br>
 * 1. for an Android peer: this device's MAC address<br></br>
 * 2. for an iOS peer: the group's SSID and password<br></br>
 */

class ConnectionDetailsAction : ActionNotify<ConnectionDetailsInputs, ConnectionDetailsResults>(), ConnectionConfigListener {

    /**
     * Assigned only in setupGroupOwner, before the receiver is created, so it is initialized
     * whenever mWifiDirectReceiver is.
     */
    private lateinit var mCtxt: Context
    private lateinit var mWifiP2pManager: WifiP2pManager
    private lateinit var mChannel: WifiP2pManager.Channel
    /**
     * Created only on the group-owner path; unregisterReceiver checks its initialization, so
     * timeout or cancel on the non-owner path does nothing.
     */
    private lateinit var mWifiDirectReceiver: WiFiDirectBroadcastReceiver
    private lateinit var mIntentFilter: IntentFilter

    val logTag = "ConnectionDetailsAction"

    // Target platform iOS
    private val iosPlatformName = "IPHONE"

    // Target platform Android
    private val androidPlatformName = "ANDROID"

    private val sourceRole = "Source"
    private val targetRole = "Target"

    // Unspecified address
    private val unspecifiedAddress = "0.0.0.0"

    private var sessionHelper = CompositeDisposable()

    // Target platform
    private var platform = PeerPlatform.Android

    private val macAddressCommand = "cat /sys/class/net/p2p-wlan0-0/address"

    private val primaryId = 1
    private val secondaryId = 1

    private val separator = "\t"

    private val connectionConfigSubject: MessageSubject<ConnectionConfig2> = MessageSubject.create()

    /**
     * parse inputValues into ConnectionDetailsInputs: the target platform and the endpoint (Source/Target).
     */
    @Throws(ParsingActionInputException::class)
    override fun parseInputValues() {
        actionInputs = ConnectionDetailsInputs(inputValues)
    }

    override fun executeCodeBeforeWait() {
        actionResults = ConnectionDetailsResults()
        TransferSdkFacade.transferRole = buildTransferRole()
        val transferRole = TransferSdkFacade.transferRole!!
        if (transferRole.isGroupOwner) {
            // Only an exact "IPHONE" switches platform to IOS; any other value keeps the default
            // Android, so a primary value of "WINDOWS" gives the role a platform of OTHER but
            // still takes the MAC path in onConfig.
            if (actionInputs.getPrimaryValue() == iosPlatformName) {
                platform = PeerPlatform.IOS
            }
            setupGroupOwner()
        } else {
            Bonsai.d(logTag, "executeCodeBeforeWait + submitResults")
            // Non-owners need no group details, so every result field stays an empty string and is
            // marked as an error.
            submitResults(actionResults)
        }
    }

    private fun setupGroupOwner() {
        Bonsai.d(logTag, "handleGOConfigExtraction")
        mCtxt = App.getAppContext()
        initializeP2p()
        createReceiver()
        registerReceiver()
        // removeGroup is asynchronous; createGroup runs from its callback once the old group is
        // gone or its removal has failed.
        removeGroup()
        // Runs right after removeGroup is issued, without waiting for its callback, so it is not
        // ordered against the createGroup call made from that callback.
        deletePersistentGroups()
    }

    private fun deletePersistentGroups() {
        Bonsai.d(logTag, "deleteP2pPersistentGroups")
        P2pGroupCleaner.deletePersistentGroups(mWifiP2pManager, mChannel)
    }

    private fun initializeP2p() {
        mWifiP2pManager = mCtxt.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        // Callbacks for this channel are delivered on the main looper; no channel listener is
        // passed.
        mChannel = mWifiP2pManager.initialize(mCtxt, Looper.getMainLooper(), null)
        // The channel is also stored in the shared TransferState.
        TransferState.p2pChannel = mChannel
    }

    private fun createReceiver() {
        mWifiDirectReceiver = WiFiDirectBroadcastReceiver(this, mWifiP2pManager, mChannel)
        mIntentFilter = IntentFilter()
        // Only this-device-changed broadcasts reach the receiver; group details come separately
        // through requestGroupInfo in createGroup.
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
    }

    private fun registerReceiver() {
        mCtxt.registerReceiver(mWifiDirectReceiver, mIntentFilter)
    }

    private fun createGroup() {
        mWifiP2pManager.createGroup(mChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Bonsai.d(logTag, "handleGOConfigExtraction: onSuccess!")
                // The receiver is passed as the group-info listener, so the new group's details
                // are delivered to it rather than to this action directly.
                mWifiP2pManager.requestGroupInfo(mChannel, mWifiDirectReceiver)
            }

            override fun onFailure(reason: Int) {
                Bonsai.e(logTag, "handleGOConfigExtraction (unable to create group): onFailure: $reason")
                // On failure the receiver is unregistered and the results are submitted empty.
                unregisterReceiver()
                submitResults(actionResults)
            }
        })
    }

    /**
     * build the transfer role from inputValues endpoint (Source/Target) & target device platform (iOS/Android)
     *
     * @return resulted TransferRole
     */
    private fun buildTransferRole(): TransferRole {

        val endPoint: EndPoint
        val targetPlatform: PeerPlatform
        // The application mode is always FlowsEngine, whatever the inputs.
        val appMode = ApplicationMode.FlowsEngine

        // Only "Source" yields SOURCE; "Target" and any unknown value both yield TARGET.
        endPoint = when (actionInputs.getSecondaryValue()) {
            sourceRole -> EndPoint.SOURCE
            targetRole -> EndPoint.TARGET
            else -> EndPoint.TARGET
        }

        // Unlike the platform field, an unrecognised value here maps to OTHER rather than Android.
        targetPlatform = when (actionInputs.getPrimaryValue()) {
            androidPlatformName -> PeerPlatform.Android
            iosPlatformName -> PeerPlatform.IOS
            else -> PeerPlatform.OTHER
        }

        return TransferRole(endPoint, targetPlatform, appMode)
    }

    /**
     * time out results
     */
    override fun onTimeOut() {
        Bonsai.d(logTag, "onTimeOut")
        unregisterReceiver()
        // A timeout before any config arrives submits all fields empty, so every output is marked
        // as an error.
        submitResults(actionResults)
    }

    override fun cancel() {
        // Only the receiver is released; no results are submitted and the group created earlier is
        // left in place.
        unregisterReceiver()
    }

    override fun onConfig(connectionConfig: ConnectionConfig2) {
        // Extraction handling and submitResults run on a new thread, not on the caller's thread.
        Thread(Runnable {
            // Dispatches on this action's platform field, not on the TransferRole's target
            // platform.
            if (PeerPlatform.IOS == platform) {
                onSsidPassExtracted(connectionConfig)
            } else if (PeerPlatform.Android == platform) {
                onMacExtracted(connectionConfig)
            }
        }).start()
    }

    /**
     * for an Android peer: called once this device's WFD MAC address is extracted, submits it as result
     */

    private fun onMacExtracted(connectionConfig: ConnectionConfig2) {
        Bonsai.d(logTag, "onThisDeviceP2pMacExtracted: macAsString = " + connectionConfig.mac)
        actionResults.macAddress = connectionConfig.mac
        unregisterReceiver()
        submitResults(actionResults)
    }

    /**
     * for an iOS peer: called once the group's SSID and password are extracted, submits them as results
     */

    private fun onSsidPassExtracted(connectionConfig: ConnectionConfig2) {
        Bonsai.d(logTag, "onThisDeviceP2pSsidPassExtracted: ssid = " + connectionConfig.ssid)
        actionResults.password = connectionConfig.password
        actionResults.ssid = connectionConfig.ssid
        // Sets useExistingConnection on the shared TransferRole before the results are submitted.
        TransferSdkFacade.transferRole?.useExistingConnection = true
        unregisterReceiver()
        submitResults(actionResults)
    }

    private fun unregisterReceiver() {
        // Returns when no receiver was ever created, as on the non-owner path, where mCtxt is also
        // unassigned.
        if (!::mWifiDirectReceiver.isInitialized) return
        try {
            mCtxt.unregisterReceiver(mWifiDirectReceiver)
        } catch (exception: IllegalArgumentException) {
            Bonsai.e(logTag, "onThisDeviceP2pMacExtracted: receiver not registered!", exception)
        }
    }

    private fun removeGroup() {
        Bonsai.d(logTag, "removeP2pGroup")
        mWifiP2pManager.removeGroup(mChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Bonsai.d(logTag, "onThisDeviceP2pMacExtracted: onSuccess : removed group")
                createGroup()
            }

            override fun onFailure(reason: Int) {
                Bonsai.d(logTag, "onThisDeviceP2pMacExtracted: onFailure removeGroup: reason = $reason")
                // A failed removal, such as when no group existed, is still followed by
                // createGroup, so a new group is attempted either way.
                createGroup()
            }
        })
    }
}
