/*
 * Logs the battery temperature from each intent it receives. The register and unregister hooks
 * only log their own names, and a null intent logs nothing past the first line.
 */
package com.dordefen.tensosdk.layers.business.broadcast.receiver.impl

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.broadcast.receiver.base.TransferBroadcastReceiverBase

class BatteryVitalsReceiver : TransferBroadcastReceiverBase() {

	private val tag = BatteryVitalsReceiver::class.java.simpleName

	override fun prepareForUnregister(ctxt: Context) {
		Bonsai.i(tag, "prepareForUnregister")
	}

	override fun prepareForRegister(ctxt: Context) {
		Bonsai.i(tag, "prepareForRegister")
	}

	override fun onReceive(context: Context?, intent: Intent?) {
		Bonsai.i(tag, "onReceive")

		intent?.let {
			// EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2; a missing
			// extra falls back to 0 and logs 0.0.
			val temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f
			Bonsai.d(tag, "onReceive: battery temp: $temp*C")
		}
	}

}
