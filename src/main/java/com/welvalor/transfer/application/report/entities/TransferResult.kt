/*
 * Carries a transfer outcome: a status of any type, Result entries and a session id.
 */
package com.welvalor.transfer.application.report.entities

import android.support.annotation.Keep

@Keep
data class TransferResult(
    val Status: Any,
    val Results: List<Result>,
    val SessionId: String
) {

	@Keep
	override fun toString(): String {
		// Each result gets a trailing comma.
		return buildString {
			append("TransferResult{")
			append("status=" + Status + ",")
			Results.forEach {
				append("$it" + ",")
			}
			append("sessionId=" + SessionId)
			append("}")
		}
	}
}
