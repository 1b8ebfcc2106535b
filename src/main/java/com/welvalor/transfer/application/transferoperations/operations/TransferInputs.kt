/*
 * Reads one JSON-encoded string array of content types from the input values at construction. It
 * decodes the array into ContentTypes using the transfer device's Moshi instance.
 */
package com.welvalor.transfer.application.transferoperations.operations

import android.text.TextUtils
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues
import unnamed.TransferSdkFacade

class TransferInputs @Throws(ParsingActionInputException::class) constructor(inputValues: InputValues) : ActionInputsWithTimeout() {

    /**
     * Assigned only when the raw value is non-empty; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ContentTypes: Array<String>
    private val contentTypesKey = "88940"

    init {
        parse(inputValues)
    }

    @Throws(ParsingActionInputException::class)
    override fun parse(inputValues: InputValues) {
        super.parse(inputValues)
        var currentInputValue = inputValues.getRawValue(contentTypesKey)
        if (!TextUtils.isEmpty(currentInputValue)) {
            val types = TransferSdkFacade.transferDevice.moshi.adapter(Array<String>::class.java).fromJson(currentInputValue)
            // A JSON null literal makes fromJson return null, so this line then throws
            // NullPointerException.
            ContentTypes = types!!
        }
    }
}
