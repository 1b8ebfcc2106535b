package com.dordefen.tensosdk.layers.data.dal

import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.BaseColumns

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.dal.AbstractContentInteractor
import com.dordefen.tensosdk.dal.SmsContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase.OperationResult
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.ContentDetails
import com.dordefen.tensosdk.utils.SmsUtils

import unnamed.ContentQuery
import unnamed.ContentValuesProvider
import unnamed.TransferListener

class SmsContentInteractor (context: Context) : AbstractContentInteractor<SmsContent>(context) {
    private val TAG: String = "SmsContentInteractor"
    private val SMS_AUTHORITY = "sms"
    private val SMS_URI = Uri.parse("content://$SMS_AUTHORITY")
    /**
     * Every read call loads into this same object, so callers get the same instance back and its
     * contents change on the next read.
     */
    private val mSmsContent = SmsContent(context)


    override fun getDetails(query: ContentQuery?): Collection<ContentDetails> {
        val details = mutableListOf<ContentDetails>()
        if (SmsUtils.isReadSMSPermitted(context)) {
            // Only the _ID column is fetched, with no selection, so every message in the store
            // yields one ContentDetails that carries its id as a string.
            val c = context.contentResolver.query(SMS_URI,
                    arrayOf(BaseColumns._ID),
                    null,
                    null,
                    null )!!
            val _IDIdx = c.getColumnIndex(BaseColumns._ID)
            // A negative index means the column is missing, so the cursor is closed and the empty
            // list is returned.
            if (_IDIdx < 0) {
                Bonsai.d(TAG, "column ${BaseColumns._ID} index is $_IDIdx")
                c.close()
                return details
            }
            if (!c.moveToFirst()) {
                c.close()
                return details
            }

            // Runs exactly count times from the first row, advancing after each read; a cursor of
            // 3 rows adds 3 details.
            for (i in 0..(c.count-1)) {
                details.add(ContentDetails(c.getLong(_IDIdx).toString()))
                c.moveToNext()
            }
            c.close()
        }
        else {
            // Without the permission nothing is queried and the empty list is returned.
            Bonsai.e(TAG, "permission Read_SMS not granted! Skipping query")
        }
        return details
    }

    /**
     * Same scan as getDetails, but keeps the raw numeric _ID values.
     */
    override fun getIds(): Collection<Long> {
        val ids = mutableListOf<Long>()
        if (SmsUtils.isReadSMSPermitted(context)) {
            val c = context.contentResolver.query(SMS_URI,
                    arrayOf(BaseColumns._ID),
                    null,
                    null,
                    null)!!
            val _IDIdx = c.getColumnIndex(BaseColumns._ID)
            if (_IDIdx < 0) {
                Bonsai.d(TAG, "column ${BaseColumns._ID} index is $_IDIdx")
                c.close()
                return ids
            }
            if (!c.moveToFirst()) {
                c.close()
                return ids
            }

            for (i in 0..(c.count-1)) {
                ids.add(c.getLong(_IDIdx))
                c.moveToNext()
            }
            c.close()
        }
        else {
            Bonsai.e(TAG, "permission Read_SMS not granted! Skipping query")
        }
        return ids
    }

    /**
     * Runs the caller's projection, selection, arguments and sort, then loads the rows between
     * lowerBound and upperBound into the shared SmsContent; loadMessages decides how the bounds
     * apply. Without read permission no query runs and the shared instance is returned as it was.
     */
    override fun read(query: ContentQuery, lowerBound: Int, upperBound: Int): SmsContent? {
        if (mSmsContent != null) {
            if (SmsUtils.isReadSMSPermitted(context)) {
                val c = context.contentResolver.query(SMS_URI,
                        query.projection,
                        query.selection,
                        query.selectionArgs,
                        query.sortOrder)!!
                mSmsContent.loadMessages(c, lowerBound, upperBound)
                // An empty load returns null, and the cursor is closed before returning.
                if (mSmsContent.items == null || mSmsContent.items!!.size == 0) {
                    Bonsai.e(TAG, "read: items list is null or empty")
                    c.close()
                    return null
                }
                c.close()
            }
            else {
                Bonsai.e(TAG, "permission Read_SMS not granted! Skipping query")
            }
        }
        return mSmsContent
    }

    override fun getContentType(): ContentType {
        return ContentType.sms
    }
    override fun getCount(query: ContentQuery?): Int {
        var count = 0
        if (SmsUtils.isReadSMSPermitted(context)) {
            // A null query makes every argument null, so the count covers all messages; use closes
            // the cursor after counting. The count stays 0 when permission is missing.
            count = context.contentResolver.query(SMS_URI,
                    query?.projection,
                    query?.selection,
                    query?.selectionArgs,
                    query?.sortOrder)!!.use { it.count }
        }
        else {
            Bonsai.e(TAG, "permission Read_SMS not granted! Skipping query")
        }
        return count
    }

    /**
     * Returns an empty map when write permission is missing, when the batch result is null, or
     * when the result count differs from the operation count; only a matching result fills both
     * counts.
     */
    override fun insert(items: ContentValuesProvider, sessionListener: TransferListener): Map<OperationResult, Int> {
        val result: Array<ContentProviderResult>?
        val smsResponse: SmsContent = items as SmsContent
        val returnMap = mutableMapOf<OperationResult, Int>()

        if (SmsUtils.isWriteSMSPermitted(context)) {
            // The received content's rows become the operations that are applied to SMS_URI in one
            // batch.
            val contentValueList = smsResponse.getValues() as ArrayList<ContentValues>
            val listOfOperations = createContentProviderOperationArray(SMS_URI, contentValueList)

            // Null when the data facade or its content manager is absent, and also when
            // safeApplyBatch itself returns null.
            result = DataFacade.instance?.mContentManager?.safeApplyBatch(
                    context.contentResolver,
                    authority = SMS_AUTHORITY,
                    ops = listOfOperations)
            if (result != null) {
                // Results are matched to items only when there is one result per operation;
                // otherwise the whole batch counts as failed.
                if (result.size == listOfOperations.size) {
                    // Splits itemIds by their results under both OperationResult keys, and both
                    // entries are expected to be present. For example, 5 operations with 4 good
                    // results give 4 Successful ids and 1 Unsuccessful id, which are reported to
                    // the session and returned as {Successful=4, Unsuccessful=1}.
                    val transferredElements = getSuccessfulOperations(items.itemIds, result)
                    val successfulIds = transferredElements[OperationResult.Successful]!!
                    val unSuccessfulIds = transferredElements[OperationResult.Unsuccessful]!!

                    if (successfulIds.isNotEmpty()) {
                        BusinessFacade.instance?.transferElement?.activeSession?.markTransferredItems(
                                successfulIds, ContentType.sms, OperationResult.Successful, sessionListener
                        )
                    }
                    if (unSuccessfulIds.isNotEmpty()) {
                        BusinessFacade.instance?.transferElement?.activeSession?.markTransferredItems(
                                unSuccessfulIds, ContentType.sms, OperationResult.Unsuccessful, sessionListener
                        )
                    }
                    returnMap[OperationResult.Successful] = successfulIds.size
                    returnMap[OperationResult.Unsuccessful] = unSuccessfulIds.size

                } else {
                    // Every item id is marked Unsuccessful here, but the returned map stays empty.
                    BusinessFacade.instance?.transferElement?.activeSession?.markTransferredItems(
                                items.itemIds, ContentType.sms, OperationResult.Unsuccessful, sessionListener
                    )
                }

            }
            else {
                Bonsai.e(TAG, "insert: content provider result array is null!")
            }
        }
        else {
            Bonsai.e(TAG, "insert: permission Write_SMS not granted! Skipping query")
        }

        return returnMap
    }

    /**
     * Only logs; nothing is released for either role.
     */
    override fun cleanup(transferRole: TransferRole) {
        Bonsai.d(TAG, "cleanup")
    }
}
