/*
 * Holds call log entries as an array of CallLogItem and converts them between JSON, ContentValues
 * and a provider cursor. A Moshi adapter built once in init, with the Kotlin reflection factory,
 * handles the JSON in both directions. loadFromCursor fills the items from a call log cursor, and
 * toContentValues turns them into rows keyed by call log column names while recording each item's
 * id in itemIds.
 */
package com.dordefen.tensosdk.dal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.entities.CallLogItem
import com.dordefen.tensosdk.layers.data.dal.base.BaseContent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import org.json.JSONArray

class CallLogContent(context: Context): BaseContent(context) {
    /**
     * Adapter for the whole array, so a JSON array maps to items in one call.
     */
    private val itemAdapter: JsonAdapter<Array<CallLogItem>>

    /**
     * Stays null until readJson or loadFromCursor sets it; items3 exposes it read-only.
     */
    private var _items3: Array<CallLogItem>? = null
    val items3
        get() = _items3

    init {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        itemAdapter = moshi.adapter(Array<CallLogItem>::class.java)
    }

    override fun getValues(listenerId: String?): Collection<ContentValues> {
        return toContentValues(listenerId)
    }

    override fun readJson(jsonArray: JSONArray) {
        // Replaces the current items; Moshi returns null for a JSON null, which leaves the content
        // empty.
        _items3 = itemAdapter.fromJson(jsonArray.toString())
    }

    override fun toJsonArray(): JSONArray {
        // Null items serialise as an empty JSON array.
        return JSONArray(itemAdapter.toJson(_items3 ?: emptyArray()))
    }

    /**
     * Rows keep the order of the items, and each call appends the item ids to itemIds rather than
     * replacing them.
     */
    fun toContentValues(listenerId: String?): ArrayList<ContentValues> {
        val items: ArrayList<ContentValues> = ArrayList()
        val count = _items3?.size ?: 0
        // Null or empty items give an empty list and leave itemIds untouched.
        if (count == 0) {
            return items
        }

        for (i in 0 until count){
            val contentValues = ContentValues()
            contentValues.put("number", _items3?.get(i)?.number)
            contentValues.put("date", _items3?.get(i)?.date)
            contentValues.put("duration", _items3?.get(i)?.duration)
            contentValues.put("type", _items3?.get(i)?.type)
            contentValues.put("new", _items3?.get(i)?.new)
            contentValues.put("name", _items3?.get(i)?.name)
            items.add(contentValues)
            this.itemIds.add(_items3?.get(i)?.id!!)
        }

        return items
    }

    /**
     * Loads this CallLogContent object with the elements provided in the 'data' cursor,
     * reading until the cursor is exhausted or 'count' elements have been read
     *
     * @param data cursor
     * @param startPosition offset the cursor is moved by before reading
     * @param count number of elements to read
     */
    fun loadFromCursor(data: Cursor, startPosition: Int, count: Int) {
        // The table name is set even when the move below fails.
        this.tableName = android.provider.CallLog.Calls.CONTENT_URI!!.toString()
        // move is relative to the current position; if it fails, the previous items are kept and
        // nothing is read.
        if (!data.move(startPosition)) {
            return
        }
        val call = ArrayList<CallLogItem>()
        // Up to count rows are read, fewer if the cursor runs out first.
        for (i in 0 until count){
            // When checkColumn rejects a column, the configured error value is stored; a null
            // string from the cursor is stored as the text "null".
            val id = if (checkColumn(data, android.provider.CallLog.Calls._ID)) data.getString(data.getColumnIndex(android.provider.CallLog.Calls._ID)) ?: "null" else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT

            val number: String = if (checkColumn(data, android.provider.CallLog.Calls.NUMBER)) data.getString(data.getColumnIndex(android.provider.CallLog.Calls.NUMBER)) ?: "null" else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT

            val date: Long = if (checkColumn(data, android.provider.CallLog.Calls.DATE)) data.getLong(data.getColumnIndex(android.provider.CallLog.Calls.DATE)) else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()

            val duration: Long = if (checkColumn(data, android.provider.CallLog.Calls.DURATION)) data.getLong(data.getColumnIndex(android.provider.CallLog.Calls.DURATION)) else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()

            val type: Int = if (checkColumn(data, android.provider.CallLog.Calls.TYPE)) data.getInt(data.getColumnIndex(android.provider.CallLog.Calls.TYPE)) else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE

            val new: Int = if (checkColumn(data, android.provider.CallLog.Calls.NEW)) data.getInt(data.getColumnIndex(android.provider.CallLog.Calls.NEW)) else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE

            val name: String = if (checkColumn(data, android.provider.CallLog.Calls.CACHED_NAME)) data.getString(data.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME)) ?: "null" else Config.ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT

            // Arguments are positional and must follow the CallLogItem constructor order.
            call.add(CallLogItem(id, number, date, duration, type, new, name))
            // Stops after the last row, so the list may be shorter than count.
            if (!data.moveToNext()) {
                break
            }
        }
        // The loaded rows replace any earlier items entirely.
        _items3 = call.toTypedArray()
    }
}
