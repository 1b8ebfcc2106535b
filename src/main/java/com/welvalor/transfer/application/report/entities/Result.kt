/*
 * Moshi model of the top-level JSON object, mapping capitalized keys to a status, a correlation
 * id, a nested OperationResult, a completion state and a logical-failure flag. @field:Json places
 * each name on the backing field that Moshi reads.
 */
package com.welvalor.transfer.application.report.entities

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Result(
    @field:Json(name = "Status")
    var status: Int,
    @field:Json(name = "DynamicPrologueResult")
    var dynamicPrologueResult: DynamicPrologueResult,
    @field:Json(name = "CorrelationId")
    var correlationId: String,
    @field:Json(name = "OperationResult")
    var operationResult: OperationResult,
    @field:Json(name = "CompletionState")
    var completionState: String,
    @field:Json(name = "LogicalFailure")
    var logicalFailure: Boolean
) {
    /**
     * dynamicPrologueResult is left out of this string, while operationResult is added through its
     * own toString, which nests the OperationResult, Parameters and Param output inside it.
     */
    @Keep
    override fun toString(): String =
            "Result{" +
                    "status=" + status + "," +
                    "correlationId=" + correlationId + "," +
                    "operationResult=" + operationResult + "," +
                    "completionState=" + completionState + "," +
                    "logicalFailure=" + logicalFailure +
                    "}"
}
