/*
 * Holds Wi-Fi service discovery, address and network credential settings, serialized with Moshi
 * under the given JSON keys.
 */
package com.dordefen.tensosdk.api.configuration

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.squareup.moshi.Json

/**
 * Open so WifiDirectConfig can inherit these fields; the role is passed straight to
 * ConnectionConfig.
 */
open class WifiConfig(
    role: TransferRole,
    @Json (name = "localServiceType")  var localServiceType: String = "localServiceType",
    @Json (name = "localServiceName")  var localServiceName: String = "localServiceName",
    @Json (name = "ip")                val ip: String = "0.0.0.0",
    @Json (name = "port")              val port: Int = 1111,
    @Json (name = "ssid")              var SSID: String = "jibrish",
    @Json (name = "password")          var password: String = "1111") : ConnectionConfig(role) {

}
