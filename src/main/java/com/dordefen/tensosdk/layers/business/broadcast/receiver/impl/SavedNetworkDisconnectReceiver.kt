/*
 * Reconnects the device to its earlier saved Wi-Fi network when the receiver is about to be
 * unregistered. prepareForUnregister clears the running flag and finds the saved configuration
 * whose SSID matches the one held by BusinessFacade. It then switches to that network, clears the
 * stored SSID and removes the Wi-Fi P2P group.
 */
package com.dordefen.tensosdk.layers.business.broadcast.receiver.impl

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.broadcast.receiver.base.TransferBroadcastReceiverBase
import unnamed.WiFiP2pHelper
import java.util.concurrent.atomic.AtomicBoolean

class SavedNetworkDisconnectReceiver : TransferBroadcastReceiverBase() {

	private val tag = SavedNetworkDisconnectReceiver::class.java.simpleName
	private val keepRunning = AtomicBoolean(false)

	init {
		keepRunning.set(true)
	}

	override fun onReceive(context: Context?, intent: Intent?) {
	}

	override fun prepareForUnregister(ctxt: Context) {

		Bonsai.d(tag, "prepareForUnregister: setting keep running to false")
		keepRunning.set(false)

		Bonsai.d(tag, "prepareForUnregister: attempting to reconnect to saved network...")

		val wifiManager = (ctxt.getSystemService(Context.WIFI_SERVICE) as WifiManager)
		val configuredNetworks = wifiManager.configuredNetworks
		var savedNetworkWasFound = false

		// Reconnecting and group removal both need a non-null configured list and a non-empty
		// stored SSID; otherwise only the log below runs.
		if (configuredNetworks != null && !TextUtils.isEmpty(BusinessFacade.getInstance()?.originalyConnectedSsid)) {

			for (configuration in configuredNetworks) {

				if (!savedNetworkWasFound) {
					var configuredSSID = configuration.SSID
					if (!TextUtils.isEmpty(configuredSSID)) {
						// Quotes are stripped on both sides, so a saved "Home" matches a stored
						// Home.
						configuredSSID = configuredSSID.replace("\"", "")
					}

					if (!TextUtils.isEmpty(configuredSSID)) {

						if (configuredSSID == BusinessFacade.getInstance()?.originalyConnectedSsid!!.replace("\"", "")) {

							// found saved network
							savedNetworkWasFound = true

							Bonsai.d(tag, "prepareForUnregister: found saved network " + "\""
									+ BusinessFacade.getInstance()?.originalyConnectedSsid
									+ "\"" + ", attempting to reconnect")

							// enableNetwork with true also disables the other networks, so the
							// device moves onto the saved one.
							wifiManager.disconnect()
							wifiManager.enableNetwork(configuration.networkId, true)
							wifiManager.reconnect()

							// Once this is null, a later match test would hit the !! on null; the
							// savedNetworkWasFound guard keeps that test from running again.
							BusinessFacade.getInstance()?.originalyConnectedSsid = null
						}
					}
				}
			}

			// Any Throwable from group removal is only logged, so the method still returns
			// normally.
			try {
				Bonsai.d(tag, "prepareForUnregister: before remove group")
				WiFiP2pHelper.removeGroup(true)
				Bonsai.d(tag, "prepareForUnregister: after remove group - p2p group removed successfully")
			} catch (error: Throwable) {
				Bonsai.e(tag, "prepareForUnregister: unable to remove group")
			}

		} else {
			Bonsai.d(tag, "prepareForUnregister: no configured networks detected! (cannot re-connect)")
		}
	}

	override fun prepareForRegister(ctxt: Context) {
		Bonsai.d(tag, "prepareForRegister")
	}
}
