/*
 * Counts, lists, sizes, reads and inserts MMS rows through the content resolver. Every query first
 * checks the SMS read or write permission, and when it is denied the method logs and returns an
 * empty or zero result. Reads fill one shared MmsContent object with a window of cursor rows.
 * Insertion runs in stages: message rows go in one batch; then, for each inserted message, its
 * part rows are batched and each part's bytes are streamed to its new URI; its address rows are
 * gathered into one final batch. Message outcomes are split by item id and reported to the active
 * transfer session.
 */
package com.dordefen.tensosdk.layers.data.dal

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.support.v4.content.ContextCompat
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.dal.MmsContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.AbstractContentInteractorSizeable
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase.OperationResult
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.ContentDetails
import com.dordefen.tensosdk.utils.SmsUtils
import unnamed.ContentQuery
import unnamed.ContentValuesProvider
import unnamed.TransferListener
import java.io.OutputStream
import java.text.MessageFormat

internal class MmsContentInteractor(context: Context) : AbstractContentInteractorSizeable<MmsContent>(context) {
    private val TAG = "MmsContentInteractor"
    /**
     * The one MmsContent held for this interactor. Each read call refills and returns this same
     * object, so callers share it.
     */
    private val mMmsContent = MmsContent(context)

    @SuppressLint("MissingPermission")
    override fun getCount(query: ContentQuery?): Int {
        var res = 0
        if (SmsUtils.isReadSMSPermitted(context)) {
            val contentResolver: ContentResolver = context.contentResolver
            var cursor: Cursor? = null
            val uri = MmsContent.Paths.getMmsUri()
            // The !! throws if the resolver returns no cursor.
            cursor = contentResolver.query(uri, query?.projection, query?.selection, query?.selectionArgs, query?.sortOrder)!!
            res = cursor.count
            cursor.close()
        } else {
            Bonsai.e(TAG, "permission Read_MMS not granted! Skipping query")
        }
        return res
    }

    override fun getContentType(): ContentType {
        return ContentType.mms
    }


    /**
     * Any exception from opening the stream is logged and turned into null, so insert skips
     * writing that part's bytes.
     */
    fun getOutputStream(uri: Uri): OutputStream? {
        try {
            return context.contentResolver.openOutputStream(uri)
        } catch (e: Exception) {
            Bonsai.d(TAG, "cannot open straem$e")
        }
        return null;
    }

    /**
     * Collects the _id of every MMS row. No filter is applied, and an empty list comes back when
     * the column is missing or permission is denied.
     */
    override fun getIds(): Collection<Long> {
        val res = ArrayList<Long>()
        if (SmsUtils.isReadSMSPermitted(context)) {
            val pr = arrayOf("_id")
            var cursor: Cursor? = null
            val contentResolver: ContentResolver = context.contentResolver
            val uri = MmsContent.Paths.getMmsUri()
            cursor = contentResolver.query(uri, pr, null, null, null)!!
            val id = cursor.getColumnIndex("_id")

            if (id < 0) {
                Bonsai.d(TAG, "column _id index is $id")
                return res
            }
            if (cursor.moveToFirst()) {
                // After moveToFirst the loop runs once per row, reading the id and then advancing.
                for (i in 0 until cursor.count) {
                    val smsID = cursor.getLong(id)
                    res.add(smsID)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } else {
            Bonsai.e(TAG, "permission Read_MMS not granted! Skipping query")
        }
        return res;
    }

    /**
     * Items must be an MmsContent, because the cast below throws otherwise. The returned map holds
     * message-level success and failure counts. It stays empty when permission is denied, the
     * first batch gives no result, or the result count does not match.
     */
    override fun insert(items: ContentValuesProvider, sessionListener: TransferListener): Map<ContentInteractorBase.OperationResult, Int> {
        var result: MutableMap<OperationResult, Int> = hashMapOf()
        val finalItems: MmsContent = items as MmsContent
        if (SmsUtils.isWriteSMSPermitted(context)) {
            //add mms items
            var contentValues = items.getValues()
            val uri = MmsContent.Paths.getMmsUri()
            // Builds one insert operation per ContentValues, in list order. This order lets result
            // i be paired with message i.
            var batches = createContentProviderOperationArray(uri, contentValues as ArrayList<ContentValues>)
            // The result is null when DataFacade.instance or its mContentManager is absent,
            // because of the safe-call chain.
            var operations = DataFacade.instance?.mContentManager?.safeApplyBatch(context.contentResolver, MmsContent.Paths.getTableName(), batches)
            if (operations != null) {
                // Only when every message row has a result can operations[i] be paired with
                // contentValues[i], finalItems.itemIds and the per-message address and part
                // lists.
                if (operations.size == batches.size) {
                    //add relative parts
                    var partBatch: ArrayList<ContentProviderOperation> = ArrayList();
                    for (i in 0 until contentValues.size) {
                        if (isSuccessfulOperationResult(operations[i])) {
                            // The inserted row's URI ends in the new message id; for example a URI
                            // ending "/42" gives "42". That id becomes msgId for this message's
                            // address and part rows. A segment of "-1" skips the message.
                            var res = operations[i].uri!!.lastPathSegment!!.trim()
                            if (res.toLong() == (-1).toLong()) {
                                Bonsai.e(TAG, "could not insert mms")
                                continue
                            }
                            var addresses = finalItems.getAddressValues(i = i, msgId = res)
                            // MessageFormat puts the new id into the template's first placeholder,
                            // giving the address URI for this message.
                            val addrUri = Uri.parse(MessageFormat.format(MmsContent.Paths.getAddrUriTemplate(), res))
                            // Address operations are only collected here. They are applied
                            // together in one batch after the loop.
                            partBatch.addAll(createContentProviderOperationArray(addrUri, addresses))

                            var parts = finalItems.getPartValues(i = i, msgId = res)
                            val uriMMSPart = Uri.parse(MessageFormat.format(MmsContent.Paths.getPartUriTemplate(), res))
                            // The message batch variable is reused for this message's parts. The
                            // size check above has already used the message batch, and its results
                            // stay in operations.
                            batches = createContentProviderOperationArray(uriMMSPart, parts)

                            var partOperations = DataFacade.instance?.mContentManager?.safeApplyBatch(context.contentResolver, MmsContent.Paths.getTableName(), batches)
                            if (partOperations != null) {
                                // Part result j is paired with part j. Its URI names the stored
                                // part row, which receives the bytes from getPartExtraData(i, j).
                                for (j in 0 until parts.size) {
                                    val uri = partOperations[j].uri
                                    val ostream = getOutputStream(uri!!)
                                    if (ostream != null) {
                                        SmsUtils.writeBytesToFile(ostream, finalItems.getPartExtraData(i, j))
                                    }
                                }
                            } else {
                                Bonsai.e(TAG, "insert: content provider result (#1) is null!")
                            }
                        }
                    }
                    // Applies all collected address rows at once; the result of this batch is not
                    // checked.
                    DataFacade.instance?.mContentManager?.safeApplyBatch(context.contentResolver, MmsContent.Paths.getTableName(), partBatch)
                    // Splits the message item ids into Successful and Unsuccessful lists from the
                    // message batch results. The !! lines below expect both keys to be present.
                    val partition = getSuccessfulOperations(finalItems.itemIds, operations)
                    val successful: List<String> = partition[ContentInteractorBase.OperationResult.Successful]!!
                    val unsuissesful: List<String> = partition[ContentInteractorBase.OperationResult.Unsuccessful]!!
                    // Each non-empty list is reported to the active session, if there is one, with
                    // its outcome and the caller's listener.
                    if(successful.isNotEmpty()) BusinessFacade.instance?.transferElement?.activeSession?.markTransferredItems(successful, ContentType.mms, ContentInteractorBase.OperationResult.Successful, sessionListener)
                    if(unsuissesful.isNotEmpty()) BusinessFacade.instance?.transferElement?.activeSession?.markTransferredItems(unsuissesful, ContentType.mms, ContentInteractorBase.OperationResult.Unsuccessful, sessionListener)
                    // For example, 3 successful and 1 failed message give {Successful=3,
                    // Unsuccessful=1}. Part and address outcomes do not change these counts.
                    result = hashMapOf(Pair(OperationResult.Successful, successful.size), Pair(OperationResult.Unsuccessful, unsuissesful.size))
                } else { // mms insertion not successful
                    // When the result count does not match the operation count, every item id is
                    // reported as unsuccessful, and the returned map stays empty.
                    BusinessFacade.instance?.transferElement?.activeSession?.markTransferredItems(finalItems.itemIds, ContentType.mms, ContentInteractorBase.OperationResult.Unsuccessful, sessionListener)
                }
            } else {
                Bonsai.e(TAG, "insert: content provider result array is null!")
            }
        } else {
            Bonsai.e(TAG, "permission Write_MMS not granted! Skipping query")
        }
        return result
    }

    /**
     * Holds no resources to release, so cleanup only logs.
     */
    override fun cleanup(transferRole: TransferRole) {
        Bonsai.d(TAG,"cleanup")
    }

    /**
     * Runs the same unfiltered _id scan as getIds, ignoring the query. Each id is wrapped as a
     * string in a ContentDetails.
     */
    override fun getDetails(query: ContentQuery?): Collection<ContentDetails> {
        val res = ArrayList<ContentDetails>()
        if (SmsUtils.isReadSMSPermitted(context)) {
            val pr = arrayOf("_id")
            var cursor: Cursor? = null
            val contentResolver: ContentResolver = context.contentResolver
            val uri = MmsContent.Paths.getMmsUri()
            cursor = contentResolver.query(uri, pr, null, null, null)!!
            val id = cursor.getColumnIndex("_id")

            if (id < 0) {
                Bonsai.d(TAG, "column _id index is $id")
                return res
            }
            if (cursor.moveToFirst()) {
                for (i in 0 until cursor.count) {
                    val smsID = cursor.getLong(id).toString()
                    res.add(ContentDetails(id = smsID))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } else {
            Bonsai.e(TAG, "permission Read_MMS not granted! Skipping query")
        }
        return res
    }

    /**
     * Adds up the m_size column over rows matching the query's selection and sort. The projection
     * is fixed to m_size, and the permission is checked directly against READ_SMS.
     */
    override fun getSize(query: ContentQuery?): Long {
        Bonsai.d(TAG,"getSize")
        var size = 0L

        // get permissions
        val readMMSPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)

        // we have permissions, execute query
        if (readMMSPermission == PackageManager.PERMISSION_GRANTED) {

            val query = context.contentResolver.query(
                    MmsContent.Paths.getMmsUri(),
                    arrayOf("m_size"),
                    query?.selection,
                    query?.selectionArgs,
                    query?.sortOrder)!!
            // A missing column or an empty cursor falls to the else branch, so size stays 0.
            val column_index = query.getColumnIndex("m_size")

            // we have some valid data
            if (column_index >= 0 && query.moveToFirst()) {
                Bonsai.i(TAG, "getSize(): mms items found, calculating size")
                while (!query.isAfterLast) {
                    // Each value is read as an Int and widened before adding. For example, rows of
                    // 1000 and 2500 give 3500.
                    val s = query.getInt(column_index).toLong()
                    size += s
                    query.moveToNext()
                }
                query.close()

                Bonsai.i(TAG, "getSize(): mms size collecting finished, total size = $size")

                // no data
            } else {
                Bonsai.i(TAG, "getSize(): no mms items found, returning size = 0")
                query.close()
            }

            // we don't have permissions, don't execute query and return size = 0
        } else {
            Bonsai.e(TAG, "getSize(): no permissions granted for \"READ_SMS\"")
        }

        return size
    }

    /**
     * The start and end values are passed to readItems to pick the window of rows. Null is
     * returned when that leaves no items. Without permission the shared object is returned
     * unchanged, holding whatever an earlier read put in it.
     */
    override fun read(query: ContentQuery, start: Int, end: Int): MmsContent? {
        var cursor: Cursor?
        if (mMmsContent != null) {
            if (SmsUtils.isReadSMSPermitted(context)) {
                val uri = MmsContent.Paths.getMmsUri()
                cursor = context.contentResolver.query(uri, query.projection, query.selection, query.selectionArgs, query.sortOrder)!!
                mMmsContent.readItems(cursor, start, end)
                if (mMmsContent?.getItems4() == null || mMmsContent.getItems4()!!.isEmpty()) {
                    Bonsai.e(TAG, "read: items list is null or empty")
                    // The cursor is closed on the empty path too, before the early return.
                    cursor.close()
                    return null
                }
                cursor.close()
            } else {
                Bonsai.e(TAG, "permission Read_MMS not granted! Skipping query")
            }
        }
        return mMmsContent
    }
}
