/*
 * Marks the local side of a transfer; TransferRole treats SOURCE as sender.
 */
package com.dordefen.tensosdk.api.ConectionUtils

enum class EndPoint {
    UNINITIALIZED,
    TARGET,
    SOURCE
}
