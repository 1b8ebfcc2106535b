/*
 * Command kinds used by CommandRequest and CommandResponse, each holding a string value.
 */
package com.dordefen.tensosdk.parser

enum class CommandType constructor(val value: String) {
    count(value = "count"),
    /**
     * Only constant whose value differs from its constant name.
     */
    details(value = "detail"),
    start(value = "start"),
    stop(value = "stop"),
    pause(value = "pause"),
    resume(value = "resume"),
    readyForTransfer(value = "readyForTransfer"),
    persistentDataReceived(value = "persistentDataReceived");
}
