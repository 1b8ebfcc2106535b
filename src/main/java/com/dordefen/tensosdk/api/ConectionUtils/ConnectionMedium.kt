/*
 * Lists the physical channels over which a peer connection can run.
 */
package com.dordefen.tensosdk.api.ConectionUtils

enum class ConnectionMedium {
    BLUETOOTH,
    USB,
    WIFI,
    WIFIP2P
}
