/*
 * Moshi model of a single parameter, holding its string Value and integer ResultStatus, with @Keep
 * keeping the class when code is shrunk.
 */
package com.welvalor.transfer.application.report.entities

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Param(
        @field:Json(name = "Value")
        var value: String,
        @field:Json(name = "ResultStatus")
        var resultStatus: Int
) {
    /**
     * For example, this gives Param{value=x,resultStatus=0}.
     */
    override fun toString(): String =
            "Param{" +
                    "value=" + value + "," +
                    "resultStatus=" + resultStatus +
                    "}"
}
