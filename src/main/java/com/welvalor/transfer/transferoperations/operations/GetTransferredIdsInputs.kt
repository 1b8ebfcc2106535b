/*
 * Reads a device id from an op's input values. The constructor runs parse once: the base class
 * reads its own inputs, and the value under deviceIdKey is then kept for getDeviceId.
 */
package com.welvalor.transfer.transferoperations.operations

import android.text.TextUtils

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues

class GetTransferredIdsInputs(inputValues: InputValues) : ActionInputsWithTimeout() {

    private val deviceIdKey = "89001"

    /**
     * Stays empty when the key is absent or maps to an empty string.
     */
    private var deviceId: String = ""

    init {
        parse(inputValues)
    }

    fun getDeviceId(): String = deviceId

    override fun parse(inputValues: InputValues) {
        super.parse(inputValues)
        inputValues.getRawValue(deviceIdKey)?.takeIf { !TextUtils.isEmpty(it) }?.let {
            deviceId = it
        }
    }
}
