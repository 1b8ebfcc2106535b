/*
 * Builds Wi-Fi Direct settings from a nested WifiConfig plus the group owner MAC address.
 */
package com.dordefen.tensosdk.api.configuration

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.squareup.moshi.Json

/**
 * Inherited fields are copied from wifiConfig at construction, so reassigning its var fields later
 * leaves these unchanged; data-class equality compares only myRole, wifiConfig and goMacAddress.
 */
data class WifiDirectConfig(val myRole: TransferRole,
                            @Json (name = "wifi_config") val wifiConfig: WifiConfig = WifiConfig(myRole, "localServiceType", "localServiceName", "0.0.0.0", 1111, "0.0.0.0", "1234"),
                            @Json (name = "go_mac_address") var goMacAddress: String = "0.0.0.0.0.0"
)  : WifiConfig(
    myRole,
    wifiConfig.localServiceType,
    wifiConfig.localServiceName,
    wifiConfig.ip,
    wifiConfig.port,
    wifiConfig.SSID,
    wifiConfig.password){
}
