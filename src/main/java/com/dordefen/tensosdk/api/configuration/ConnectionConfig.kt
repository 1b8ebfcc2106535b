/*
 * Base for medium-specific settings; every configuration carries the local transfer role.
 */
package com.dordefen.tensosdk.api.configuration

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole

abstract class ConnectionConfig(
    val transferRole: TransferRole ) {

}
