/*
 * Lists the message kinds, each paired with the string held in its type property.
 */
package com.dordefen.tensosdk.parser.entities

enum class MessageType(val type: String) {
    CommandRequest("commandRequest"),
    CommandResponse("commandResponse"),
    DataResponse("dataResponse"),
    TransferSummary("transferSummary"),
    DeviceDetails("deviceDetails")
}
