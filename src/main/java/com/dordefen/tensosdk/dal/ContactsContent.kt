package com.dordefen.tensosdk.dal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import com.dordefen.tensosdk.entities.ContactItemIos
import com.dordefen.tensosdk.layers.data.dal.base.BaseContent
import org.json.JSONArray
import org.json.JSONObject
import unnamed.IJSONableContent

/**
 * Contacts travel as vCard text: one item {"data": "<vCards>", "ids": [...]} per batch, the ids
 * being the sender's contact ids (iOS peers send them; Android vCards carry their id inside). A
 * content with no item is the marker that ends an export.
 */
class ContactsContent(context: Context) : BaseContent(context), IJSONableContent {
    override val tag: String = "ContactsContent"

    var contactIos: ContactItemIos? = null

    /** The vCard text of the received batch, empty when there is none. */
    val iosData: String
        get() = contactIos?.data ?: ""

    fun getItems(): List<String> = contactIos?.id ?: itemIds

    override fun readJson(jsonArray: JSONArray) {
        if (jsonArray.length() == 0) {
            contactIos = null
            return
        }
        val vcards = StringBuilder()
        val ids = ArrayList<String>()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.getJSONObject(i)
            vcards.append(item.optString(KEY_DATA))
            item.optJSONArray(KEY_IDS)?.let { arr -> (0 until arr.length()).forEach { ids.add(arr.getString(it)) } }
        }
        contactIos = ContactItemIos(vcards.toString(), if (ids.isEmpty()) null else ids)
    }

    override fun toJsonArray(): JSONArray {
        val array = JSONArray()
        contactIos?.let { array.put(JSONObject().put(KEY_DATA, it.data).put(KEY_IDS, JSONArray(it.id.orEmpty()))) }
        return array
    }

    override fun getValues(key: String?): Collection<ContentValues> {
        val cv = ContentValues()
        cv.put(vcardType, iosData)
        return arrayListOf(cv)
    }

    /**
     * Records the ids of up to limit contacts from the 1-based position offset; their vCards are
     * made by the contacts export.
     */
    fun loadContacts(cursor: Cursor, offset: Int, limit: Int) {
        tableName = ContactsContract.Contacts.CONTENT_URI.toString()
        val ids = ArrayList<String>()
        if (cursor.move(offset)) {
            val idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID)
            do {
                if (idIdx >= 0) ids.add(cursor.getLong(idIdx).toString())
            } while (ids.size < limit && cursor.moveToNext())
        }
        contactIos = ContactItemIos("", ids)
    }

    companion object {
        const val vcardType = "vcard"
        private const val KEY_DATA = "data"
        private const val KEY_IDS = "ids"
    }
}
