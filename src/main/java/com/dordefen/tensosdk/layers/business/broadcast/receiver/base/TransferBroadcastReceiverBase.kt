/*
 * Declares a broadcast receiver base that adds two abstract hooks, each given a Context, for
 * before registering and before unregistering.
 */
package com.dordefen.tensosdk.layers.business.broadcast.receiver.base

import android.content.BroadcastReceiver
import android.content.Context

abstract class TransferBroadcastReceiverBase : BroadcastReceiver() {

	abstract fun prepareForUnregister(ctxt: Context)

	abstract fun prepareForRegister(ctxt: Context)
}
