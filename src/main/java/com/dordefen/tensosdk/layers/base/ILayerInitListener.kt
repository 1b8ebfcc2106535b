package com.dordefen.tensosdk.layers.base

import unnamed.LayerInitTask2
import unnamed.TransferComponent

/**
 * Told when an SDK layer (data, business) finished its init, and when the transfer component
 * exists.
 */
interface ILayerInitListener {
    fun onLayerInitCompleted(layer: LayerInitTask2.LayerType)
    fun onTransferComponentInitialized(transferComponent: TransferComponent)
}
