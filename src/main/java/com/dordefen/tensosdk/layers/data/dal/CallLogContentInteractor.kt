/*
 * Reads and writes the device call log through the CallLog content provider, checking
 * READ_CALL_LOG or WRITE_CALL_LOG before each access. getDetails and getIds fetch only the _ID
 * column, getCount counts matching rows, and read loads a slice of rows into one shared
 * CallLogContent. insert turns items into provider operations, applies them in one batch through
 * DataFacade's content manager, and reports each item's outcome to BusinessFacade's active
 * transfer session. When permission is denied, each method logs and returns an empty collection,
 * zero, or, for read, the shared instance without loading it.
 */
package com.dordefen.tensosdk.layers.data.dal

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CallLog
import android.support.v4.content.ContextCompat
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.dal.AbstractContentInteractor
import com.dordefen.tensosdk.dal.CallLogContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.ContentDetails
import unnamed.ContentQuery
import unnamed.ContentValuesProvider
import unnamed.TransferListener

class CallLogContentInteractor(context: Context): AbstractContentInteractor<CallLogContent>(context) {

    private val TAG = "CallLogInteractor"

    /**
     * One instance is made per interactor, and every call to read loads into and returns this same
     * object.
     */
    private val mCallLogsContent: CallLogContent = CallLogContent(context)

    @SuppressLint("MissingPermission")
    override fun getDetails(query: ContentQuery?): MutableCollection<ContentDetails> {
        val details = mutableListOf<ContentDetails>()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            // The !! turns a null cursor from the resolver into a NullPointerException. A null
            // query passes nulls, so every call-log row is selected in the provider's default
            // order.
            val cursor: Cursor = context.contentResolver?.query(CallLog.Calls.CONTENT_URI,
                    arrayOf(CallLog.Calls._ID), query?.selection, query?.selectionArgs, query?.sortOrder)!!

            val columnIndex = cursor.getColumnIndex(CallLog.Calls._ID)
            // getColumnIndex gives -1 when _ID is absent, and an empty list is returned.
            if(columnIndex < 0) { //in case column is not in cursor
                Bonsai.d(TAG, "column _id index is $columnIndex")
                cursor.close()
                return details
            }
            //move cursor to first row in its result set
            if (!cursor.moveToFirst()) {
                cursor.close()
                return details
            }

            (0 until (cursor.count)).forEach {
                val currentId = cursor.getLong(columnIndex)
                details.add(ContentDetails(currentId.toString()))
                cursor.moveToNext()
            }
            cursor.close()
        }
        else
            Bonsai.e(TAG, "permission READ_CALL_LOG not granted! Skipping query")
        return details
    }

    @SuppressLint("MissingPermission")
    override fun getIds(): MutableCollection<Long> {
        val idsList = mutableListOf<Long>()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            val columns = arrayOf(CallLog.Calls._ID)
            // Unlike getDetails, no selection or sort is applied, so ids of every call-log row
            // come back in provider order.
            val cursor: Cursor = context.contentResolver?.query(CallLog.Calls.CONTENT_URI, columns, null, null, null)!!

            val columnIndex = cursor.getColumnIndex(CallLog.Calls._ID)
            if(columnIndex < 0) { //in case column is not in cursor
                Bonsai.d(TAG, "column _id index is $columnIndex")
                cursor.close()
                return idsList
            }
            //move cursor to first row in its result set
            if (!cursor.moveToFirst()) {
                cursor.close()
                return idsList
            }

            (0 until (cursor.count)).forEach {
                idsList.add(cursor.getLong(columnIndex))
                cursor.moveToNext()
            }
            cursor.close()
        }
        else
            Bonsai.e(TAG, "permission READ_CALL_LOG not granted! Skipping query")
        return idsList
    }

    /**
     * idFrom and idTo are passed to loadFromCursor to pick the slice of rows; the cursor is closed
     * before returning.
     */
    @SuppressLint("MissingPermission")
    override fun read(query: ContentQuery, idFrom: Int, idTo: Int): CallLogContent? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            val cursor: Cursor = context.contentResolver?.query(CallLog.Calls.CONTENT_URI, query.projection, query.selection,
                    query.selectionArgs, query.sortOrder)!!

            // Rows idFrom to idTo of the cursor are loaded into the shared instance, and items3 is
            // checked afterwards.
            mCallLogsContent.loadFromCursor(cursor, idFrom, idTo)
            val list = mCallLogsContent.items3
            // An empty load returns null. A denied permission instead returns the shared instance,
            // so callers cannot treat a non-null result as proof that rows were read.
            if (list == null || list.size == 0) {
                Bonsai.e(TAG, "read: items list is null or empty")
                cursor.close()
                return null
            }
            cursor.close()
        }
        else {
            Bonsai.e(TAG, "permission READ_CALL_LOG not granted! Skipping query")
        }
        return mCallLogsContent
    }

    override fun getContentType(): ContentType {
        return ContentType.calllogs
    }

    @SuppressLint("MissingPermission")
    override fun getCount(query: ContentQuery?): Int {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            // Only the number of rows matching the query is counted. A null query counts the whole
            // call log.
            val cursor = context.contentResolver?.query(CallLog.Calls.CONTENT_URI,
                    query?.projection, query?.selection, query?.selectionArgs, query?.sortOrder)!!
            val count = cursor.count
            cursor.close()
            return count
        }
        else
            Bonsai.e(TAG, "permission READ_CALL_LOG not granted! Skipping query")

        return 0
    }

    override fun insert(items: ContentValuesProvider, sessionListener: TransferListener): MutableMap<ContentInteractorBase.OperationResult, Int> {
        // items must be a CallLogContent, or the cast throws ClassCastException before any
        // permission check.
        val cl: CallLogContent = items as CallLogContent
        val operationResults = mutableMapOf<ContentInteractorBase.OperationResult, Int>()
        val arr: MutableList<ContentProviderOperation>
        var results: Array<ContentProviderResult>? = null

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            //convert structure to ContentProviderOperation array
            val uri: Uri = CallLog.Calls.CONTENT_URI
            // The operations are built from items' values by the base-class helper, all aimed at
            // the Calls table.
            arr = createContentProviderOperationArray(uri, items.getValues())

            //apply execute operations provided in arr to the database at once
            val cont = DataFacade.getInstance()?.mContentManager
            // If there is no DataFacade instance or content manager, results stays null and the
            // insert is logged as having no result array.
            if (cont != null) {
                results = cont.safeApplyBatch(context.contentResolver, CallLog.AUTHORITY, arr)
            }

            // Outcomes are sorted into successful and unsuccessful item ids only when there is
            // exactly one result per operation.
            if (results != null && results.size == arr.size) {
                val opResult = getSuccessfulOperations(items.itemIds, results)
                val successfulOperations = opResult[ContentInteractorBase.OperationResult.Successful]
                val unsuccessfulOperations = opResult[ContentInteractorBase.OperationResult.Unsuccessful]

                // The !! relies on getSuccessfulOperations always returning both keys. Each
                // non-empty group is reported to the active session, if there is one, under its
                // own outcome.
                if (successfulOperations!!.isNotEmpty()) {
                    BusinessFacade.getInstance()?.transferElement?.activeSession?.markTransferredItems(successfulOperations,
                            ContentType.calllogs, ContentInteractorBase.OperationResult.Successful, sessionListener)
                }
                if (unsuccessfulOperations!!.isNotEmpty()) {
                    BusinessFacade.getInstance()?.transferElement?.activeSession?.markTransferredItems(unsuccessfulOperations,
                            ContentType.calllogs, ContentInteractorBase.OperationResult.Unsuccessful, sessionListener)
                }

                // With 10 items where 8 succeed, the returned map is {Successful=8,
                // Unsuccessful=2}.
                operationResults.put(ContentInteractorBase.OperationResult.Successful, successfulOperations.size)
                operationResults.put(ContentInteractorBase.OperationResult.Unsuccessful, unsuccessfulOperations.size)
                return operationResults
            } else {
                // A null result array marks nothing. A result count that differs from the
                // operation count marks every item id as Unsuccessful. Both cases return an empty
                // map.
                if (results == null)
                    Bonsai.e(TAG, "insert: content provider result array is null!")
                else {
                    val e = items.itemIds
                    BusinessFacade.getInstance()?.transferElement?.activeSession?.markTransferredItems(e,
                            ContentType.calllogs, ContentInteractorBase.OperationResult.Unsuccessful, sessionListener)
                }
                return operationResults
            }
        }
        else {
            // No operation is applied and the returned map stays empty.
            Bonsai.e(TAG, "permission WRITE_CALL_LOG not granted! Skipping insert")
        }
        return operationResults
    }

    override fun cleanup(transferRole: TransferRole) {
        // The transfer role is ignored, and cleanup only logs.
        Bonsai.d(TAG, "cleanup")
    }

}
