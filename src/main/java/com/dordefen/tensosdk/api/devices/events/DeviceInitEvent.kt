/*
 * Initialization event whose code is one of the companion constants, 1 through 5, with a payload
 * that defaults to null.
 */
package com.dordefen.tensosdk.api.devices.events

class DeviceInitEvent(initCode: Int, initObj: Any? = null) : EventBase(initCode, initObj) {

    companion object {
        val connectionConfig = 1
        val socketCreated = 2
        val connectedSuccessfully = 3
        val groupInfoAvailable = 4
        val connectedToGroup = 5
    }
}
