/*
 * Reads calendar events from the Android calendar provider and writes transferred events and their
 * reminders back into it. getDetails, read and getCount query CalendarContract.Events through the
 * shared selection, which excludes two account types and deleted rows; getIds queries every event
 * without it. Each method checks its calendar permission first and returns an empty result,
 * without querying, when it is not granted. read loads a cursor window into the single
 * CalendarContent held by this class and returns that same instance each time. insert applies the
 * events in one batch, then uses the URIs returned for them to attach reminders in a second batch,
 * and reports each item's outcome to the active transfer session.
 */
package com.dordefen.tensosdk.dal

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.CalendarContract
import android.support.v4.content.ContextCompat
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase.OperationResult
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.ContentDetails
import unnamed.ContentQuery
import unnamed.ContentValuesProvider
import unnamed.TransferListener

/**
 * Calendar content data access layer
 */
class CalendarContentInteractor(context: Context) : AbstractContentInteractor<CalendarContent>(context) {
    private val TAG = "CalendarInteractor"
    /**
     * The one content object that read() loads into and returns on every call.
     */
    private val mCalendarContent: CalendarContent = CalendarContent(context)
    /**
     * The three placeholders bind in order to the three entries of selectionArgs: the first two to
     * the excluded account types, the last to deleted = 0.
     */
    private var selection = "account_type not in (?,?) AND deleted = ?"
    private val selectionArgs = arrayListOf<String>("com.google", "com.syntomo.exchange", "0")

    override fun getContentType(): ContentType = ContentType.calendar

    override fun getDetails(query: ContentQuery?): Collection<ContentDetails> {
        val details: ArrayList<ContentDetails> = ArrayList()

        // Without READ_CALENDAR the provider is never queried and the empty list is returned.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Bonsai.e(TAG, "permission READ_CALENDAR_ALERTS not granted! Skipping query")
            return details
        }

        val cursor: Cursor
        // Only _ID is projected; the !! turns a null cursor from the resolver into a
        // NullPointerException.
        cursor = context.contentResolver.query(CalendarContract.Events.CONTENT_URI,
                arrayOf(CalendarContract.Events._ID),
                selection, selectionArgs.toTypedArray(),
                null)!!

        val idColumnIndex = cursor.getColumnIndex(CalendarContract.Events._ID)
        // getColumnIndex gives -1 for an absent column; the cursor is closed before the early
        // return.
        if (idColumnIndex < 0) {
            Bonsai.d(TAG, "column _id index is $idColumnIndex")
            cursor.close()
            return details
        }

        // A false moveToFirst means no rows matched, so the result stays empty.
        if (!cursor.moveToFirst()) {
            cursor.close()
            return details
        }

        // Runs exactly cursor.count times, advancing after each row; each numeric id becomes a
        // string for ContentDetails.
        for (i in 0 until cursor.count) {
            val mId: String = cursor.getLong(idColumnIndex).toString()
            details.add(ContentDetails(mId))
            cursor.moveToNext()
        }
        cursor.close()
        return details
    }

    override fun getIds(): Collection<Long> {
        val ids = ArrayList<Long>()

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Bonsai.e(TAG, "permission READ_CALENDAR_ALERTS not granted! Skipping query")
            return ids
        }

        val cursor: Cursor
        // No selection is passed, so this returns ids of all events, including the excluded
        // account types and deleted rows.
        cursor = context.contentResolver.query(CalendarContract.Events.CONTENT_URI,
                arrayOf(CalendarContract.Events._ID),
                null, null,
                null)!!

        val idColumnIndex = cursor.getColumnIndex(CalendarContract.Events._ID)
        if (idColumnIndex < 0) {
            Bonsai.d(TAG, "column _id index is $idColumnIndex")
            cursor.close()
            return ids
        }

        if (!cursor.moveToFirst()) {
            cursor.close()
            return ids
        }

        for (i in 0 until cursor.count) {
            ids.add(cursor.getLong(idColumnIndex))
            cursor.moveToNext()
        }
        cursor.close()
        return ids
    }

    @SuppressLint("MissingPermission")
    override fun read(query: ContentQuery, startPosition: Int, lastIndex: Int): CalendarContent? {
        if (mCalendarContent == null) {
            Bonsai.e(TAG, "permission READ_CALENDAR_ALERTS not granted! Skipping query")
            return null
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return mCalendarContent
        }

        var cursor: Cursor
        // A null projection returns every column, which loadFromCursor reads from startPosition
        // with lastIndex passed on unchanged.
        cursor = context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                null,
                selection,
                selectionArgs.toTypedArray(),
                null)!!

        mCalendarContent?.loadFromCursor(cursor, startPosition, lastIndex)
        // An empty load returns null instead of the content, so callers see null both for no
        // permission-independent data and for an empty window.
        if (mCalendarContent?.getItems2() == null || mCalendarContent?.getItems2()!!.isEmpty()) {
            Bonsai.e(TAG, "read: items list is null or empty")
            cursor.close()
            return null
        }

        cursor.close()
        return mCalendarContent
    }

    @SuppressLint("MissingPermission")
    override fun getCount(query: ContentQuery?): Int {
        var count = 0
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Bonsai.e(TAG, "permission READ_CALENDAR_ALERTS not granted! Skipping query")
            return count
        }

        // Only two columns are requested because just the row count is used.
        val columns = arrayOf(CalendarContract.Events._ID,
                CalendarContract.Events.ACCOUNT_TYPE)

        val cursor: Cursor
        // The caller's selection is prepended with AND, e.g. "title = ?" becomes "title = ? AND
        // account_type not in (?,?) AND deleted = ?", and its arguments are appended after the
        // base three; copying selectionArgs keeps the shared list unchanged.
        if (query != null){
            var querySelection = selection
            val querySelectionArgs = ArrayList<String>(selectionArgs)
            if (query.selection != null) {
                querySelection = query.selection + " AND " + querySelection
            }
            if (query.selectionArgs != null) {
                querySelectionArgs.addAll(query.selectionArgs!!)
            }
            cursor = context.contentResolver.query(CalendarContract.Events.CONTENT_URI,
                    columns,
                    querySelection,
                    querySelectionArgs.toTypedArray(),
                    null)!!
        } else {
            cursor = context.contentResolver.query(CalendarContract.Events.CONTENT_URI,
                    columns,
                    selection,
                    selectionArgs.toTypedArray(),
                    null)!!
        }

        count = cursor.count
        cursor.close()
        return count
    }

    override fun insert(items: ContentValuesProvider, sessionListener: TransferListener): Map<OperationResult, Int> {
        var result: MutableMap<OperationResult, Int> = mutableMapOf()

        // The cast throws ClassCastException for any provider that is not a CalendarContent.
        val content: CalendarContent = items as CalendarContent

        // Without WRITE_CALENDAR nothing is written or marked and the map is empty.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Bonsai.e(TAG, "permission WRITE_CALENDAR_ALERTS not granted! Skipping insert")
            return result
        }

        // Event rows built from the content; results[i] is later paired with values[i].
        val values = content.toContentValues(CalendarContent.RecordType.eventType)

        //insert events
        val operations = (createContentProviderOperationArray(CalendarContract.Events.CONTENT_URI, values))

        // A null result is treated as a failed write: no item is marked and the empty map is
        // returned.
        val results = DataFacade.getInstance()?.mContentManager?.safeApplyBatch(this.context.contentResolver, CalendarContract.AUTHORITY, operations)

        // Stop processing if there is an error in writing to the content provider
        if (results == null) {
            Bonsai.e(TAG, "insert: content provider result array is null!")
            return result
        }

        // When the provider returns a different number of results than operations, every item in
        // the content is marked Unsuccessful and the empty map is returned.
        if (results.size != operations.size) {
            val factory = BusinessFacade
                    .getInstance()?.transferElement?.activeSession
            factory?.markTransferredItems(content.itemIds, ContentType.calendar, OperationResult.Unsuccessful, sessionListener)
            return result
        }

        // insert reminders
        val operations2 = ArrayList<ContentProviderOperation>()

        // For each event that has reminders and whose insert succeeded, the new event id is the
        // last path segment of its returned URI, e.g. ".../events/42" gives 42, and it is set as
        // EVENT_ID on every reminder row.
        for (i in values.indices) {
            val value = content.remindersToValues(i)
            if (value.isNotEmpty() && isSuccessfulOperationResult(results[i])) {
                val eventId = results[i].uri!!.lastPathSegment!!.toLong()
                for (j in value.indices) {
                    value[j].put(CalendarContract.Reminders.EVENT_ID, eventId)
                }

                operations2.addAll(createContentProviderOperationArray(CalendarContract.Reminders.CONTENT_URI, value))
            }
        }

        // The reminder batch result is not checked, so reminder failures do not change the
        // reported counts.
        DataFacade.getInstance()?.mContentManager?.safeApplyBatch(this.context.contentResolver, CalendarContract.AUTHORITY, operations2)

        // Update the session with result statuses
        val operationResults = getSuccessfulOperations(content.itemIds, results)

        val successful = operationResults[OperationResult.Successful]
        val unsuccessful = operationResults[OperationResult.Unsuccessful]

        // Only non-empty lists are reported to the active session.
        if (successful != null) {
            if (successful!!.isNotEmpty()) {
                BusinessFacade.getInstance()?.transferElement?.activeSession?.markTransferredItems(successful, ContentType.calendar, OperationResult.Successful, sessionListener)
            }
        } else {
            throw NullPointerException()
        }

        if (unsuccessful != null) {
            if (unsuccessful!!.isNotEmpty()) {
                BusinessFacade.getInstance()?.transferElement?.activeSession?.markTransferredItems(unsuccessful, ContentType.calendar, OperationResult.Unsuccessful, sessionListener)
            }
        } else {
            throw NullPointerException()
        }

        // The map counts items per outcome, e.g. 3 events written and 1 rejected gives
        // {Successful=3, Unsuccessful=1}.
        result = hashMapOf(
                OperationResult.Successful to successful.size,
                OperationResult.Unsuccessful to unsuccessful.size
        )

        return result
    }

    override fun cleanup(transferRole: TransferRole) {
        // Only logs; this class holds no per-transfer state to release.
        Bonsai.d(TAG, "cleanup")
    }
}
