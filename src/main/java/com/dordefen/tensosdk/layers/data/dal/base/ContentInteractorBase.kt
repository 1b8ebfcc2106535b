/*
 * Declares what every content interactor provides: its content type, per-item details, a count and
 * cleanup. Details and count default to a null, unfiltered query.
 */
package com.dordefen.tensosdk.layers.data.dal.base

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.parser.ContentDetails

import unnamed.ContentQuery

interface ContentInteractorBase {
    /**
     * value carries 0 for success and 1 for failure.
     */
    enum class OperationResult(val value: Int) {
        Successful(0),
        Unsuccessful(1)
    }
    fun getContentType(): ContentType
    fun getDetails(query: ContentQuery? = null): Collection<ContentDetails>
    fun getCount(query: ContentQuery? = null): Int
    fun cleanup(transferRole: TransferRole)
}
