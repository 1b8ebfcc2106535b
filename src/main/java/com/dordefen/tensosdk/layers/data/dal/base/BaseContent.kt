/*
 * Base for content types that are received as JSON and written back as ContentValues rows.
 * Subclasses fill themselves in readJson, and checkColumn lets them confirm a cursor column exists
 * before reading it.
 */
package com.dordefen.tensosdk.layers.data.dal.base

import android.content.Context
import android.database.Cursor

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config

import java.io.FileNotFoundException
import org.json.JSONArray

import unnamed.ContentValuesProvider
import unnamed.JsonSerializer

abstract class BaseContent (ctxt: Context) : JsonSerializer, ContentValuesProvider {
    val context: Context = ctxt
    open val tag: String = "BaseContent"
    /**
     * Used only to name the table in checkColumn's log message.
     */
    var tableName: String = ""

    var itemIds: ArrayList<String> = arrayListOf()

    /** Fills this content from the items of a received JSON array. */
    abstract fun readJson(jsonArray: JSONArray)

    /** Takes a received batch; getValues then gives its rows. */
    fun toContentValues(jsonArray: JSONArray) = readJson(jsonArray)

    fun checkColumn(cursor: Cursor, columnName: String): Boolean {

        try {
            // A column counts as present only when its index exceeds the configured error value.
            // Any exception or throwable raised while checking is logged and also yields false.
            if (cursor.getColumnIndex(columnName) > Config.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE) {
                return true
            }
            else {
                Bonsai.e(tag, " There is no: $columnName" + "in table: " + tableName)
            }
        }
        catch (fnfe: FileNotFoundException) {
            Bonsai.e(tag, "checkColumn: fileNotFoundException: columnName = $columnName", fnfe)
        }
        catch (e: Exception) {
            Bonsai.e(tag, "checkColumn: general exception thrown: columnName = $columnName", e)
        }
        catch (t: Throwable) {
            Bonsai.e(tag, "checkColumn: general Throwable thrown: columnName = $columnName", t)
        }

        return false
    }
}
