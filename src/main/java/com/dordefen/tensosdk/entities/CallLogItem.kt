/*
 * Holds one call log entry. Every field must be given, since none has a default.
 */
package com.dordefen.tensosdk.entities

data class CallLogItem(
    var id: String,
    var number: String,
    var date: Long,
    var duration: Long,
    var type: Int,
    var new: Int,
    var name: String
)
