package unnamed

import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager

/**
 *  This interface should be implemented by a modules that requires (or wants) an access to WiFi state update
 *
 */
interface WifiP2pStateListener : WifiP2pManager.ConnectionInfoListener, WifiP2pManager.GroupInfoListener
{
    // Reports whether Wi-Fi P2P is enabled.
    fun onWifiP2pStateChanged(enabled: Boolean)


    // Takes the raw discovery state integer as given by the platform.
    fun onDiscoveryStateChanged(state: Int)


    // The peers list may be null.
    fun onPeersChanged(peers: WifiP2pDeviceList?)
}
