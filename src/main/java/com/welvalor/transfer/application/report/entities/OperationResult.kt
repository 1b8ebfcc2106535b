/*
 * Moshi model for the OperationResult JSON object, which pairs a Parameters object with a list of
 * entity strings.
 */
package com.welvalor.transfer.application.report.entities

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class OperationResult(
        @field:Json(name = "Parameters")
        var parameters: Parameters,
        @field:Json(name = "Entities")
        var entities: List<String>
) {
    /**
     * Each entity is followed by a comma, so the list [a, b] renders as Entities{a,b,}.
     */
    override fun toString(): String =
            "OperationResult{" +
                    parameters.toString() + "," +
                    "Entities{" + entities.joinToString("") { it + "," } + "}" +
                    "}"
}
