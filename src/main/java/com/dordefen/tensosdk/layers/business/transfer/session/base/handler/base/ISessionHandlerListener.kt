/*
 * Callback interface through which per-content-type results are handed back as ids, paths, string
 * pairs, or detailed item lists with sizes.
 */
package com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base

import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import java.io.Serializable
import java.util.HashMap

import kotlin.Pair

interface ISessionHandlerListener : Serializable {
    fun onIdsReady(ids: Map<ContentType, List<String>>)
    fun onPathsReady(paths: Map<ContentType, List<String>>)
    fun onPathsAndIDsReady(paths: Map<ContentType, List<Pair<String, String>>>)
    /**
     * Receives the items grouped by type, an overall size, and a HashMap of sizes per type.
     */
    fun onFinishedHandleDetails(map: Map<ContentType, List<SessionTransferItem>>, totalSize: Long,
                                transferSizeItemsMap: HashMap<ContentType, Long>, startOrDetails: Boolean)
}
