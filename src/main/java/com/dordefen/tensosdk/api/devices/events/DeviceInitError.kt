/*
 * Failure event for device initialization; general is the only error code defined here.
 */
package com.dordefen.tensosdk.api.devices.events

class DeviceInitError(errCode: Int, errObj: Any?) : EventBase(errCode, errObj) {
    companion object {
        val general = 0
    }
}
