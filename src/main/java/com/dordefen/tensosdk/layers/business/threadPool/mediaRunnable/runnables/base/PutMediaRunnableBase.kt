package com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.base

import kotlin.Pair
import unnamed.ITransferMediaSupplier

/**
 * Base for media runnables that work on a list of id and path pairs.
 */
abstract class PutMediaRunnableBase(mediaSupplier: ITransferMediaSupplier, val idsAndPathsPairList: List<Pair<String, String>>) : MediaRunnableBase(mediaSupplier) {
}
