package com.welvalor.transfer.transferoperations.wifiDirect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.bonsai.Bonsai
import unnamed.ConnectionConfig2
import unnamed.ConnectionConfigListener

/**
 * Reports the group this device owns (its P2P MAC, the group's SSID and passphrase) to the
 * listener once. It asks for the group info again whenever this device's P2P state changes, since
 * the group may not be formed yet when createGroup succeeds.
 */
class WiFiDirectBroadcastReceiver(private val listener: ConnectionConfigListener,
                                  private val manager: WifiP2pManager,
                                  private val channel: WifiP2pManager.Channel)
    : BroadcastReceiver(), WifiP2pManager.GroupInfoListener {

    private val logTag = "WiFiDirectBroadcastReceiver"
    private var reported = false

    override fun onReceive(context: Context, intent: Intent) {
        if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION == intent.action) {
            manager.requestGroupInfo(channel, this)
        }
    }

    @Synchronized
    override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
        Bonsai.d(logTag, "onGroupInfoAvailable: $group")
        if (!reported && group != null && group.isGroupOwner && group.owner != null) {
            reported = true
            listener.onConfig(ConnectionConfig2(group.owner.deviceAddress, group.networkName, group.passphrase))
        }
    }
}
