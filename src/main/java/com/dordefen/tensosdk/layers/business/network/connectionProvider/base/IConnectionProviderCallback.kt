/*
 * Callback through which a connection provider reports a socket pair on success or a Throwable on
 * failure. It also reports P2P group info, a ready ConnectionConfig and clients joining the group.
 */
package com.dordefen.tensosdk.layers.business.network.connectionProvider.base

import android.net.wifi.p2p.WifiP2pGroup
import com.dordefen.tensosdk.api.configuration.ConnectionConfig
import java.io.IOException
import java.net.Socket

interface IConnectionProviderCallback {


	@Throws(IOException::class)
	fun onConnectionEstablishmentCompleted(sockets: Pair<Socket, Socket>)

	fun onConnectionEstablishmentError(t: Throwable)

	fun onConnectionGroupInfoAvailable(info: WifiP2pGroup)

	fun onConnectionConfigReady(config: ConnectionConfig)

	fun onClientsConnectedToGroup()

}
