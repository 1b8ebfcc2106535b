/*
 * Receives the outcome of a device initialization: progress and success come as DeviceInitEvent,
 * failure as DeviceInitError, and success handling may throw IOException.
 */
package com.dordefen.tensosdk.api.devices.devicecallback

import com.dordefen.tensosdk.api.devices.events.DeviceInitError
import com.dordefen.tensosdk.api.devices.events.DeviceInitEvent

import java.io.IOException

interface InitCallback {
    @Throws(IOException::class)
    fun onInitSuccess(event: DeviceInitEvent)

    fun onInitProgress(event: DeviceInitEvent)

    fun onInitError(err: DeviceInitError)
}
