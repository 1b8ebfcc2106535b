/*
 * Reads four string inputs from an InputValues collection under fixed keys when the object is
 * constructed, and exposes only the MAC address through getMacAddress. The init block calls parse,
 * which first lets the timeout base class parse its own share and then reads each field in turn.
 */
package com.welvalor.transfer.application.transferoperations.operations

import android.text.TextUtils
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues

class ConnectToDeviceInputs @Throws(ParsingActionInputException::class) constructor(inputValues: InputValues) : ActionInputsWithTimeout() {

    private val macAddressKey = "88930"
    /**
     * Stays an empty string unless a non-empty raw value is found; the other three string fields
     * follow the same rule.
     */
    private var macAddress = ""
    private val ssidKey = "88931"
    private var ssid = ""
    private val passwordKey = "88932"
    private var password = ""
    private val localServicesKey = "88933"
    private var localServices = ""



    fun getMacAddress(): String {
        return macAddress
    }

    /**
     * This block runs after the key and field initializers above because Kotlin runs them in
     * declaration order. If it were moved above them, parse would read with unset keys, and the
     * later field initializers would reset the parsed values to empty strings.
     */
    init {
        parse(inputValues)
    }

    @Throws(ParsingActionInputException::class)
    override fun parse(inputValues: InputValues) {
        super.parse(inputValues)
        var currentInputValue = inputValues.getRawValue(macAddressKey)
        // TextUtils.isEmpty is true for both null and "", so an absent or empty input never
        // overwrites the default.
        if (!TextUtils.isEmpty(currentInputValue)) {
            macAddress = currentInputValue
        }
        currentInputValue = inputValues.getRawValue(ssidKey)
        if (!TextUtils.isEmpty(currentInputValue)) {
            ssid = currentInputValue
        }
        currentInputValue = inputValues.getRawValue(passwordKey)
        if (!TextUtils.isEmpty(currentInputValue)) {
            password = currentInputValue
        }
        currentInputValue = inputValues.getRawValue(localServicesKey)
        if (!TextUtils.isEmpty(currentInputValue)) {
            localServices = currentInputValue
        }

    }
}
