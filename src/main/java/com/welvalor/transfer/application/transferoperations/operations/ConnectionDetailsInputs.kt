/*
 * Parses two required string inputs under fixed keys when the object is constructed, and exposes
 * them as nullable values through two getters. Each value is passed to
 * InputValidator.checkNotEmpty right after it is read.
 */
package com.welvalor.transfer.application.transferoperations.operations

import android.text.TextUtils
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues
import unnamed.InputValidator

class ConnectionDetailsInputs @Throws(ParsingActionInputException::class) constructor(inputValues: InputValues) : ActionInputsWithTimeout() {

    /**
     * Stays null unless a non-empty raw value is found, so the check after each read sees null
     * when the key is absent or empty.
     */
    private var primaryValue: String? = null

    private var secondaryValue: String? = null

    private val primaryKey = "88914"

    private val secondaryKey = "88915"

    init {
        parse(inputValues)
    }

    fun getPrimaryValue(): String? {
        return primaryValue
    }

    fun getSecondaryValue(): String? {
        return secondaryValue
    }

    @Throws(ParsingActionInputException::class)
    override fun parse(inputValues: InputValues) {
        super.parse(inputValues)
        var currentInputValue = inputValues.getRawValue(primaryKey)
        if (!TextUtils.isEmpty(currentInputValue)) {
            primaryValue = currentInputValue
        }
        // Each value is checked right after its own read, so the primary value is validated before
        // the secondary key is even looked up.
        InputValidator.checkNotEmpty(primaryValue)
        currentInputValue = inputValues.getRawValue(secondaryKey)
        if (!TextUtils.isEmpty(currentInputValue)) {
            secondaryValue = currentInputValue
        }
        InputValidator.checkNotEmpty(secondaryValue)

    }
}
