/*
 * Extends the interactor contract with a size for a query.
 */
package com.dordefen.tensosdk.layers.data.dal.base

import unnamed.ContentQuery

interface ContentInteractorSizeableBase : ContentInteractorBase {
    fun getSize(query: ContentQuery?): Long
}
