/*
 * Base for content-provider data access: subclasses supply the ids, insert and read, while shared
 * helpers build batch inserts and sort their results. createContentProviderOperationArray turns
 * each ContentValues into one insert on the given Uri. After the batch is applied,
 * getSuccessfulOperations pairs ids with results by position and splits them into successful and
 * unsuccessful lists.
 */
package com.dordefen.tensosdk.dal

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase

import unnamed.ContentQuery
import unnamed.ContentValuesProvider
import unnamed.TransferListener

abstract class AbstractContentInteractor<T>(val context: Context) : ContentInteractorBase {
    /**
     * A result counts as successful when exactly one row was affected.
     */
    private val CONTENT_PROVIDER_RESULT_SUCCESSFUL: Int = 1

    abstract fun getIds(): Collection<Long>

    abstract fun insert(contentValuesProvider: ContentValuesProvider, transferListener: TransferListener): Map<ContentInteractorBase.OperationResult, Int>

    abstract fun read(query: ContentQuery, offset: Int, limit: Int): T?

    private inline fun <reified T> toArray(list: List<*>): Array<T> {
        return (list as List<T>).toTypedArray()
    }

    fun isSuccessfulOperationResult(operationResult: ContentProviderResult): Boolean {
        // Insert results usually carry a Uri instead of a count, so a non-empty last path segment
        // also counts as success; a Uri ending in /42 gives "42". If count isn't 1, uri must be
        // non-null, or the !! throws.
        return operationResult.count == CONTENT_PROVIDER_RESULT_SUCCESSFUL || !TextUtils.isEmpty(operationResult.uri!!.lastPathSegment)
    }

    /**
     * Operations keep the iteration order of contentValuesArray, which getSuccessfulOperations
     * relies on to match results to ids by index.
     */
    open fun createContentProviderOperationArray(uri: Uri, contentValuesArray: Collection<ContentValues>): ArrayList<ContentProviderOperation> {
        val operationArray = ArrayList<ContentProviderOperation>()
        for (content: ContentValues in contentValuesArray) {
            operationArray.add(ContentProviderOperation
                    .newInsert(uri)
                    .withValues(content).build())
        }
        return operationArray
    }

    /**
     * Result i must belong to idsArray[i], and the result array must be at least as long as
     * idsArray. Both keys are always present, so empty ids give two empty lists.
     */
    fun getSuccessfulOperations(idsArray: ArrayList<String>, contentProviderResultArray: Array<ContentProviderResult>):
            Map<ContentInteractorBase.OperationResult, List<String>> {
        val resultMap = HashMap<ContentInteractorBase.OperationResult, List<String>>()
        val successful = ArrayList<String>()
        val unsuccessful = ArrayList<String>()
        resultMap[ContentInteractorBase.OperationResult.Successful] = successful
        resultMap[ContentInteractorBase.OperationResult.Unsuccessful] = unsuccessful

        for (i: Int in idsArray.indices) {
            val id = idsArray[i]
            if (isSuccessfulOperationResult(contentProviderResultArray[i])) {
                successful.add(id)
            } else {
                unsuccessful.add(id)
            }
        }

        return resultMap
    }
}
