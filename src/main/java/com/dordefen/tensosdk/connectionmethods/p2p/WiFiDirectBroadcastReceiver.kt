/*
 * Turns Wi-Fi P2P broadcasts into calls on the external listener. State changes become
 * onWifiP2pStateChanged. Peer changes trigger requestPeers, whose result comes back to this class
 * in onPeersAvailable and is forwarded as onPeersChanged. Connection changes ask the manager for
 * connection info, which is delivered straight to the external listener. The only mutable state is
 * peersRequested, which keeps peer requests from overlapping. The class also serves as an
 * ActionListener, logging success and forwarding failure reasons as discovery state changes.
 */
package com.dordefen.tensosdk.connectionmethods.p2p

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager

import com.dordefen.bonsai.Bonsai

import unnamed.WifiP2pStateListener

class WiFiDirectBroadcastReceiver(private val mManager: WifiP2pManager,
                                  private val mChannel: WifiP2pManager.Channel,
                                  private val mExtListener: WifiP2pStateListener)
    : BroadcastReceiver(), WifiP2pManager.ActionListener, WifiP2pManager.PeerListListener {

    private val logTag = "WiFiP2pReceiver"
    private var peersRequested: Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        when {
            WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION == action -> {
                // Check to see if Wi-Fi is enabled and notify appropriate activity
                Bonsai.d(logTag, "onReceive: WIFI_P2P_STATE_CHANGED_ACTION")
                // When the extra is missing, the value is -1, which handleWifiP2pState reports as
                // disabled.
                val wifiState = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1)
                handleWifiP2pState(wifiState)
            }
            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION == action -> {
                // Call WifiP2pManager.requestPeers() to get a list of current peers
                Bonsai.d(logTag, "onReceive: WIFI_P2P_PEERS_CHANGED_ACTION")
                // Only one peer request is outstanding at a time; the flag is reset when the peer
                // list arrives, so later peer change broadcasts refresh the list.
                if (!peersRequested) {
                    peersRequested = true
                    mManager?.requestPeers(mChannel, this)
                }
            }
            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION == action -> {
                // Respond to new connection or disconnections
                Bonsai.d(logTag, "onReceive: WIFI_P2P_CONNECTION_CHANGED_ACTION")
                if (mManager != null) {
                    val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiP2pManager.EXTRA_NETWORK_INFO) as NetworkInfo

                    // The external listener receives the connection info directly, so it must also
                    // implement ConnectionInfoListener; otherwise this cast throws
                    // ClassCastException.
                    mManager.requestConnectionInfo(mChannel, this.mExtListener as WifiP2pManager.ConnectionInfoListener)
                }
            }
            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION == action -> {
                // Respond to this device's wifi state changing
                Bonsai.d(logTag, "onReceive: WIFI_P2P_THIS_DEVICE_CHANGED_ACTION")
            }
        }

    }

    /**
     * Clears the flag before forwarding, so the next peer broadcast can start a new request. A
     * null peer list is passed on as is.
     */
    override fun onPeersAvailable(peers: WifiP2pDeviceList?) {
        peersRequested = false
        mExtListener.onPeersChanged(peers)
    }

    override fun onSuccess() {
        Bonsai.d(logTag, "onSuccess")
    }

    /**
     * The reason is a WifiP2pManager failure code such as ERROR, P2P_UNSUPPORTED or BUSY, and it
     * is forwarded unchanged as the discovery state.
     */
    override fun onFailure(reason: Int) {
        Bonsai.e(logTag, "onFailure: reason = $reason")
        mExtListener?.onDiscoveryStateChanged(reason)
    }

    /**
     * Any state other than WIFI_P2P_STATE_ENABLED reports false, including DISABLED and the -1
     * default for a missing extra.
     */
    private fun handleWifiP2pState(wifiState: Int) {
        if (wifiState == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
            mExtListener.onWifiP2pStateChanged(true)
        } else {
            mExtListener.onWifiP2pStateChanged(false)
        }
    }

}
