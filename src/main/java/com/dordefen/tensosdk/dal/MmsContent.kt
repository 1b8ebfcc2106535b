/*
 * Copies MMS messages out of the Android content provider into MmsItem objects, carries them as
 * JSON via Moshi, and turns them back into ContentValues rows for insertion. Data enters through
 * readItems, which walks a message cursor and, for each row, has loadAddresses and loadParts query
 * that message's addr and part URIs; readExtraData pulls each part's binary body. It can also
 * enter through readJson. Both set the shared items array. The insert side then reads items by
 * index: toContentValues builds message rows and resolves thread ids through getThreadId, while
 * getAddressValues, getPartValues and getPartExtraData give the child rows for the same index.
 */
package com.dordefen.tensosdk.dal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config.ConfigMembers
import com.dordefen.tensosdk.entities.MmsAddress
import com.dordefen.tensosdk.entities.MmsItem
import com.dordefen.tensosdk.entities.MmsPart
import com.dordefen.tensosdk.layers.data.dal.base.BaseContent
import com.dordefen.tensosdk.utils.SmsUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import org.json.JSONArray
import java.text.MessageFormat

/**
 * File-level values reached through the Paths companion, so callers use the same URIs that this
 * class queries.
 */
private var tableName2 = "mms"
private var partUri = "content://mms/part"
private var partUriTemplate = "content://mms/{0}/part"
private var addrUriTemplate = "content://mms/{0}/addr"
/**
 * Base URI that getThreadId extends with one recipient query parameter per chosen address.
 */
private val threadIdUri = Uri.parse("content://mms-sms/threadID")
private val mmsUri = Uri.parse("content://mms")

class MmsContent(context: Context) : BaseContent(context) {

    companion object Paths {

        fun getTableName(): String {
            return tableName2
        }

        fun getPartUri(): String {
            return partUri
        }

        fun getPartUriTemplate(): String {
            return partUriTemplate
        }

        fun getAddrUriTemplate(): String {
            return addrUriTemplate
        }


        fun getThreadIdUri(): Uri {
            return threadIdUri
        }

        fun getMmsUri(): Uri {
            return mmsUri
        }
    }

    // Returned as this object's tag and used when errors are logged.
    private val logTag = "MmsContent"

    // Returns the current items, or null until readJson or readItems has set them.
    fun getItems4(): Array<MmsItem>? {
        return items
    }

    // Shared state. The index i taken by the value and thread-id methods is a position in this
    // array.
    private var items: Array<MmsItem>? = null
    private val itemAdapter: JsonAdapter<Array<MmsItem>> =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Array<MmsItem>::class.java)
    // Compared with each address's type in getThreadId to tell the sender address apart from the
    // others.
    private val fromAddressType = 137

    override val tag: String
        get() = logTag

    // Replaces items wholesale with the parsed array; a JSON null makes items null again.
    override fun readJson(jsonArray: JSONArray) {
        items = itemAdapter.fromJson(jsonArray.toString())
    }

    // The key is passed on as the threadid argument of toContentValues.
    override fun getValues(key: String?): Collection<ContentValues> = toContentValues(key)

    // When items is null an empty array is written, so the result is an empty JSONArray instead of
    // a failure.
    override fun toJsonArray(): JSONArray {
        return JSONArray(itemAdapter.toJson(items ?: emptyArray()))
    }

    // Reads up to itemCount message rows, starting from the cursor's offset, into a new items
    // array. Each message is returned with its addresses and parts loaded. If the first move
    // fails, nothing is read, items keeps its old value and the cursor is left open.
    fun readItems(cursor: Cursor, startIndex: Int, itemCount: Int) {
        // Cursor.move is relative to the current position, so startIndex is an offset rather than
        // an absolute row number.
        if (cursor.move(startIndex)) {
            val itemList: ArrayList<MmsItem> = ArrayList()
            for (i in 0 until itemCount) {
                // Each column follows the same rule. A column that checkColumn rejects gives the
                // configured error sentinel, and a SQL NULL in a text column gives the literal
                // string "null".
                var strId: String = if (checkColumn(cursor, "_id")) {
                    cursor.getString(cursor.getColumnIndex("_id")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val dateValue: Long = if (checkColumn(cursor, "date")) {
                    cursor.getLong(cursor.getColumnIndex("date"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()
                }
                val dateSentValue: Long = if (checkColumn(cursor, "date_sent")) {
                    cursor.getLong(cursor.getColumnIndex("date_sent"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()
                }
                val msgBoxValue: Int = if (checkColumn(cursor, "msg_box")) {
                    cursor.getInt(cursor.getColumnIndex("msg_box"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }
                val readValue: Int = if (checkColumn(cursor, "read")) {
                    cursor.getInt(cursor.getColumnIndex("read"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }
                val seenValue: Int = if (checkColumn(cursor, "seen")) {
                    cursor.getInt(cursor.getColumnIndex("seen"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }
                val subjectSt: String = if (checkColumn(cursor, "sub")) {
                    cursor.getString(cursor.getColumnIndex("sub")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val subjectCsValue: Int = if (checkColumn(cursor, "sub_cs")) {
                    cursor.getInt(cursor.getColumnIndex("sub_cs"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }
                val contentTypeSt: String = if (checkColumn(cursor, "ct_t")) {
                    cursor.getString(cursor.getColumnIndex("ct_t")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val contentLocationSt: String = if (checkColumn(cursor, "ct_l")) {
                    cursor.getString(cursor.getColumnIndex("ct_l")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val expiryLong: Long = if (checkColumn(cursor, "exp")) {
                    cursor.getLong(cursor.getColumnIndex("exp"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()
                }
                val messageClassSt: String = if (checkColumn(cursor, "m_cls")) {
                    cursor.getString(cursor.getColumnIndex("m_cls")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val messageTypeLong: Int = if (checkColumn(cursor, "m_type")) {
                    cursor.getInt(cursor.getColumnIndex("m_type"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }
                val messageVersionLong: Int = if (checkColumn(cursor, "v")) {
                    cursor.getInt(cursor.getColumnIndex("v"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }
                val messageSizeValue: Int = if (checkColumn(cursor, "m_size")) {
                    cursor.getInt(cursor.getColumnIndex("m_size"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }

                val messagePriorityValue: Int = if (checkColumn(cursor, "pri")) {
                    cursor.getInt(cursor.getColumnIndex("pri"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }

                val mmsId = strId
                // The item is built without addresses or parts. loadAddresses and loadParts attach
                // those later, only for rows that have a usable id.
                val item = MmsItem(
                    mmsId,
                    dateValue,
                    dateSentValue,
                    msgBoxValue,
                    readValue,
                    seenValue,
                    subjectSt,
                    subjectCsValue,
                    contentTypeSt,
                    contentLocationSt,
                    expiryLong,
                    messageClassSt,
                    messageTypeLong,
                    messageVersionLong,
                    messageSizeValue,
                    messagePriorityValue
                )

                strId = if (checkColumn(cursor, "_id")) {
                    cursor.getString(cursor.getColumnIndex("_id")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                cursor.getString(cursor.getColumnIndex("_id"))
                // A row whose id is NULL or whose _id column is missing is not added, and no addr
                // or part queries are made for it.
                if ("null".equals(strId) || ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT.equals(
                        strId
                    )
                ) {
                    continue
                } else {
                    // Both loaders mutate item in place. Each uses strId in its per-message URI,
                    // so the id must be real, which is what the check above ensures.
                    loadAddresses(strId, item)
                    loadParts(strId, item)
                    itemList.add(item)
                    // Reading ends early once the cursor runs out of rows, so the result may hold
                    // fewer than itemCount messages.
                    if (!cursor.moveToNext())
                        break
                }

            }
            // The cursor is closed here, after all rows and their child queries have been read.
            this.items = itemList.toTypedArray()
            cursor.close()
        }
    }

    // Queries the addr rows of message id and stores them on item. If the query returns null or
    // has no rows, item.addresses is left as it was.
    private fun loadAddresses(id: String, item: MmsItem) {
        val uri = Uri.parse(MessageFormat.format(Paths.getAddrUriTemplate(), id))
        val cursor = context?.contentResolver?.query(uri, null, null, null, null)


        val addressList = ArrayList<MmsAddress>()
        if (cursor != null && cursor.moveToFirst()) {
            for (i in 0 until cursor.count) {
                val addressTump: String = if (checkColumn(cursor, "address")) {
                    cursor.getString(cursor.getColumnIndex("address")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val addressCharsetTump: Int = if (checkColumn(cursor, "charset")) {
                    cursor.getInt(cursor.getColumnIndex("charset"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }

                val addressTypeTump: Int = if (checkColumn(cursor, "type")) {
                    cursor.getInt(cursor.getColumnIndex("type"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }

                val address = MmsAddress(addressTump, addressTypeTump, addressCharsetTump)

                // The cursor can advance before the add because the address was already built from
                // the current row.
                cursor.moveToNext()

                addressList.add(address)
            }
            item.addresses = addressList.toTypedArray()
            cursor.close()
        }
    }

    // Queries the part rows of message id and stores them on item as MmsPart objects. When a
    // part's content type is present, the part's binary body is also fetched and stored as
    // extraData.
    private fun loadParts(id: String, item: MmsItem) {
        val uri = Uri.parse(MessageFormat.format(Paths.getPartUriTemplate(), id))
        val cursor = context?.contentResolver?.query(uri, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val mmsPartsList = ArrayList<MmsPart>()
            for (i in 0 until cursor.count) {
                val mseqValue: Int = if (checkColumn(cursor, "seq")) {
                    cursor.getInt(cursor.getColumnIndex("seq"))
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE
                }
                val mnameSt: String = if (checkColumn(cursor, "name")) {
                    cursor.getString(cursor.getColumnIndex("name")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val mCharsetSt: String = if (checkColumn(cursor, "chset")) {
                    cursor.getString(cursor.getColumnIndex("chset")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val mFileNameSt: String = if (checkColumn(cursor, "fn")) {
                    cursor.getString(cursor.getColumnIndex("fn")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val mContentDispositionSt: String = if (checkColumn(cursor, "cd")) {
                    cursor.getString(cursor.getColumnIndex("cd")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }
                val mContentIDSt: String = if (checkColumn(cursor, "cid")) {
                    cursor.getString(cursor.getColumnIndex("cid")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }

                val mContentLocationSt: String = if (checkColumn(cursor, "cl")) {
                    cursor.getString(cursor.getColumnIndex("cl")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }

                val mContentType = if (checkColumn(cursor, "ct")) {
                    cursor.getString(cursor.getColumnIndex("ct")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }

                val mTextSt: String = if (checkColumn(cursor, "text")) {
                    cursor.getString(cursor.getColumnIndex("text")) ?: "null"
                } else {
                    ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE_TXT
                }

                val item = MmsPart(
                    mseqValue,
                    mnameSt,
                    mCharsetSt,
                    mFileNameSt,
                    mContentDispositionSt,
                    mContentIDSt,
                    mContentLocationSt,
                    mContentType,
                    mTextSt
                )
                //extra data
                if ("null" != item.contentType) {
                    val longV: Long = if (checkColumn(cursor, "_id")) {
                        cursor.getLong(cursor.getColumnIndex("_id"))
                    } else {
                        ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()
                    }

                    // A missing _id column gives the sentinel, so no stream is opened for that
                    // part.
                    if (longV != ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()) {
                        val extraData = readExtraData(longV)
                        if (extraData != null) {
                            item.extraData = extraData
                        }
                    }
                }
                mmsPartsList.add(item)
                cursor.moveToNext()

            }
            cursor.close()
            // Here item is the MmsItem parameter again, because the loop's MmsPart also named item
            // is out of scope.
            item.parts = mmsPartsList.toTypedArray()
        }
    }

    private fun readExtraData(_id: Long): ByteArray? {
        var data: ByteArray? = null
        val uri = Uri.parse(Paths.getPartUri() + "/" + _id)
        try {
            val inputStream = this.context!!.contentResolver?.openInputStream(uri)
            if (inputStream != null) {
                data = SmsUtils.readFileToBytes(inputStream)
            }
        } catch (e: Exception) {
            Bonsai.e(this.tag, "readExtraData: unable to read extra data from uri", e)
        }
        return data
    }

    // Builds one messages-table row per item, in items order, and appends each item's id to
    // itemIds in that same order. This lets the caller match a returned row, its id and the index
    // used by getAddressValues and getPartValues. An item's id must not be null, or !! throws.
    fun toContentValues(threadid: String?): ArrayList<ContentValues> {
        val contentValueList = ArrayList<ContentValues>()
        val total = items?.size ?: 0
        for (i in 0 until total) {
            val values = ContentValues()
            val item = items?.get(i)
            // A null field is put as a null value for its column.
            values.put("date", item?.date)
            values.put("date_sent", item?.dateSent)
            values.put("msg_box", item?.msgBox)
            values.put("read", item?.read)
            values.put("seen", item?.seen)
            values.put("sub", item?.subject)
            values.put("sub_cs", item?.subjectCharset)
            values.put("ct_t", item?.contentType)
            values.put("ct_l", item?.contentLocation)
            values.put("exp", item?.expiry)
            values.put("m_cls", item?.messageClass)
            values.put("m_type", item?.messageType)
            values.put("v", item?.messageVersion)
            values.put("m_size", item?.messageSize)
            values.put("pri", item?.messagePrioriy)
            // Each row gets the thread id resolved from the addresses of the item at the same
            // index, or -1 if the lookup fails.
            values.put("thread_id", getThreadId(i))
            contentValueList.add(values)
            this.itemIds.add((item?.id)!!)
        }
        return contentValueList
    }

    // Builds addr rows for items[i], each linked to the newly inserted message through msgId. The
    // list is empty when items or the item's addresses are null. An i outside the array throws.
    fun getAddressValues(i: Int, msgId: String): ArrayList<ContentValues> {
        val contentValueList = ArrayList<ContentValues>()
        val addresses = items?.get(i)?.addresses
        if (addresses != null) {
            for (it in addresses) {
                val values = ContentValues()
                values.put("address", it.address)
                values.put("charset", it.addressCharset)
                values.put("type", it.addressType)
                // msgId must be the id of the message row inserted for index i, not the id read
                // from the source.
                values.put("msg_id", msgId)
                contentValueList.add(values)
            }
        }
        return contentValueList
    }

    // Builds part rows for items[i], tied to msgId through the mid column. Binary bodies are not
    // included; getPartExtraData fetches them by the same indices.
    fun getPartValues(i: Int, msgId: String): ArrayList<ContentValues> {
        val contentValueList = ArrayList<ContentValues>()
        val parts = items?.get(i)?.parts
        if (parts != null) {
            for (item in parts) {
                val values = ContentValues()
                values.put("seq", item.seq)
                values.put("name", item.name)
                values.put("chset", item.charset)
                values.put("fn", item.fileName)
                values.put("cd", item.contentDisposition)
                values.put("cid", item.contentID)
                values.put("cl", item.contentLocation)
                values.put("ct", item.contentType)
                values.put("text", item.text)
                values.put("mid", msgId)
                contentValueList.add(values)
            }
        }
        return contentValueList
    }

    // Returns the body of part i1 of message i, or null when items, parts or extraData are absent.
    // Indices outside the arrays throw.
    fun getPartExtraData(i: Int, i1: Int): ByteArray? {
        return items?.get(i)?.parts?.get(i1)?.extraData
    }

    // Looks up a thread id through the threadID URI, using the addresses of items[i]. The result
    // is -1 when there are no addresses or the query returns no row.
    private fun getThreadId(i: Int): Long {
        var result: Long = -1
        try {

            val addresses = items?.get(i)?.addresses
            if (addresses != null) {
                val buildUpon = threadIdUri.buildUpon()
                // Destructures each MmsAddress into its first two components, which the
                // constructor order used in loadAddresses makes the address and its type.
                for ((address, type) in addresses) {
                    // This placeholder address is left out of the recipient list.
                    if (address == "insert-address-token") continue
                    val mmsFrom = items?.get(i)?.msgBox == 1
                    // Incoming messages are looked up by their sender, outgoing ones by their other addresses
                    if ((type == fromAddressType) == mmsFrom)
                        // For msgBox 2 with addresses (A, 137) and (B, another type), mmsFrom is
                        // false. A gives true == false and is skipped, while B gives false ==
                        // false and becomes the only recipient.
                        buildUpon.appendQueryParameter("recipient", address)
                }
                // Only the _id column is projected, and only the first returned row is used.
                val c = context?.contentResolver?.query(
                    buildUpon.build(),
                    arrayOf("_id"),
                    null,
                    null,
                    null
                )
                if (c != null && c.moveToFirst()) {
                    result = if (checkColumn(c, "_id")) {
                        c.getLong(c.getColumnIndex("_id"))
                    } else {
                        ConfigMembers.CONTENT_PROVIDER_COLUMN_INDEX_ERROR_VALUE.toLong()
                    }

                }
                c?.close()
            }
        } catch (e: Exception) {
            // Any exception is logged and the method keeps returning -1 or the value already read.
            Bonsai.e(this.tag, "getThreadIDbyAddresses -  error: $e")
        }
        return result
    }
}
