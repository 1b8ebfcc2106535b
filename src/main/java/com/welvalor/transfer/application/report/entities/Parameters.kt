/*
 * Moshi model whose two Param fields are read from numeric-named JSON keys, and whose toString
 * joins the two Param strings with a comma.
 */
package com.welvalor.transfer.application.report.entities

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Parameters(
    @field:Json(name = "88941")
    var param1: Param,
    @field:Json(name = "88942")
    var param2: Param
) {
    override fun toString(): String =
        "Parameters{" +
                param1.toString() + "," +
                param2.toString() +
                "}"
}
