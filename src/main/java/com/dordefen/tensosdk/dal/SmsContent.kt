package com.dordefen.tensosdk.dal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.Telephony
import com.dordefen.tensosdk.layers.data.dal.base.BaseContent
import org.json.JSONArray
import org.json.JSONObject

/**
 * SMS content that converts between provider cursors, JSON arrays and ContentValues. Each item is
 * one message: its id on the sending phone and the columns that are written on the receiving one.
 */
class SmsContent(context: Context) : BaseContent(context) {
    override val tag: String = "SmsContent"

    var items: ArrayList<JSONObject>? = null
        private set

    override fun readJson(jsonArray: JSONArray) {
        items = (0 until jsonArray.length()).mapTo(ArrayList()) { jsonArray.getJSONObject(it) }
    }

    override fun toJsonArray(): JSONArray = JSONArray(items.orEmpty())

    /**
     * One ContentValues per item, without its id; the ids are recorded in itemIds in the same
     * order.
     */
    override fun getValues(key: String?): Collection<ContentValues> {
        val values = ArrayList<ContentValues>()
        items?.forEach { item ->
            val cv = ContentValues()
            item.keys().forEach { column -> if (column != ID) putValue(cv, column, item.get(column)) }
            values.add(cv)
            itemIds.add(item.getString(ID))
        }
        return values
    }

    private fun putValue(cv: ContentValues, column: String, value: Any) {
        when (value) {
            JSONObject.NULL -> cv.putNull(column)
            is Int -> cv.put(column, value)
            is Long -> cv.put(column, value)
            else -> cv.put(column, value.toString())
        }
    }

    /**
     * Loads up to count messages, starting at the 1-based position start of the cursor.
     */
    fun loadMessages(cursor: Cursor, start: Int, count: Int) {
        tableName = Telephony.Sms.CONTENT_URI.toString()
        if (!cursor.move(start)) {
            return
        }
        val loaded = ArrayList<JSONObject>()
        for (i in 0 until count) {
            val item = JSONObject()
            COLUMNS.forEach { column ->
                if (checkColumn(cursor, column)) {
                    val index = cursor.getColumnIndex(column)
                    when {
                        cursor.isNull(index) -> item.put(column, JSONObject.NULL)
                        column in TEXT_COLUMNS -> item.put(column, cursor.getString(index))
                        else -> item.put(column, cursor.getLong(index))
                    }
                }
            }
            if (item.has(ID)) item.put(ID, item.get(ID).toString())
            loaded.add(item)
            if (!cursor.moveToNext()) {
                break
            }
        }
        items = loaded
    }

    companion object {
        private const val ID = "_id"
        private val TEXT_COLUMNS = setOf(Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.SUBJECT)
        private val COLUMNS = listOf(ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE,
                Telephony.Sms.DATE_SENT, Telephony.Sms.TYPE, Telephony.Sms.READ, Telephony.Sms.SEEN,
                Telephony.Sms.STATUS, Telephony.Sms.SUBJECT, Telephony.Sms.LOCKED)
    }
}
