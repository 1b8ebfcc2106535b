/*
 * Declares the contract a content manager fulfils across several content types at once. Its
 * counting and detail methods return one result entry per type, and one variant skips the given
 * ids for each type. It also covers writing content back through content providers and lookup of
 * the per-type interactor that does the actual work.
 */
package com.dordefen.tensosdk.layers.data.manager.base

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentResolver

import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.InfoResponseDetails

import unnamed.ContentValuesProvider
import unnamed.JsonSerializer
import unnamed.TransferListener

interface IContentManagerBase {

    fun getCount(contentTypes:Array<ContentType>?): ArrayList<InfoResponseDetails>?
    fun getDetails(contentTypes:Array<ContentType>?): ArrayList<InfoResponseDetails>?
    fun getCountWithExcludedIds(contentTypes: HashMap<ContentType, Collection<String>>):ArrayList<InfoResponseDetails>?
    fun cleanup(categories: Array<ContentType>?)
    /**
     * File names may contain nulls; category selects the media kind being refreshed.
     */
    fun updateGallery(fileName:List<String?>, category:ContentType)
    /**
     * Extracts count items of one type starting at start, returning a serializer or null.
     */
    fun extractData(type:ContentType, start:Int, count:Int): JsonSerializer?
    fun insertData(contentType:ContentType, contentValuesProvider: ContentValuesProvider, listener:TransferListener): Map<ContentInteractorBase.OperationResult, Int>
    /**
     * Applies the operations as one batch under the given provider authority and returns their
     * results.
     */
    fun safeApplyBatch(contentResolver: ContentResolver, authority: String, ops:ArrayList<ContentProviderOperation>): Array<ContentProviderResult>
    /**
     * Returns the interactor for a type, or null when there is none.
     */
    fun getContentInteractor(contentType: ContentType?): ContentInteractorBase?
    var vcardExtractionPath: String
}
