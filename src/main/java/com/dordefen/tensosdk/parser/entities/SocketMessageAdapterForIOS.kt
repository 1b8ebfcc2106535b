/*
 * Works like SocketMessageAdapter for iOS-form payloads, but its two directions are not symmetric.
 * Writing picks the payload class from the runtime class of data, either CalendarResponseForIOS or
 * DataResponseForIOS, and ignores the type string. Reading picks the class from the type string
 * and yields only the command, data-response and transfer-summary classes, never the iOS forms.
 */
package com.dordefen.tensosdk.parser.entities

import com.dordefen.bonsai.Bonsai
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class SocketMessageAdapterForIOS (val moshi: Moshi) {
    /**
     * Same tag as SocketMessageAdapter, so log lines from the two adapters look alike.
     */
    private val TAG = "SocketMessageAdapter"
    private val JSON_TYPE = "type"
    private val JSON_DATA = "data"

    @ToJson
    fun toJson(msg: MessageStructure): String {
        val json = JSONObject()
        try {
            json.put(JSON_TYPE,msg.type)
            // Any other data class, or null data, matches neither branch, so only the type key is
            // written.
            when(msg.data){
                is CalendarResponseForIOS-> json.put(JSON_DATA,JSONObject(moshi.adapter(CalendarResponseForIOS::class.java).toJson(msg.data as CalendarResponseForIOS)))
                is DataResponseForIOS->json.put(JSON_DATA,JSONObject(moshi.adapter(DataResponseForIOS::class.java).toJson(msg.data as DataResponseForIOS)))
            }
        } catch (e: JSONException) {
            // The partly built object is still returned, with whatever keys were put before the
            // failure.
            Bonsai.e(TAG, "error creating JSON")
        }

        return json.toString()
    }

    @FromJson
    @Throws(IOException::class)
    fun fromJson(msgJsonAsString: String): MessageStructure? {
        try {
            var messageStructurePojo: MessageStructure? = null
            val json = JSONObject(msgJsonAsString)
            val type = json.getString(JSON_TYPE)
            // DeviceDetails and every other unlisted type fall through and give null.
            when (type) {
                MessageType.CommandRequest.type ->
                    messageStructurePojo = MessageStructure(
                        type,
                        moshi.adapter(CommandRequest::class.java).fromJson(
                            json.getString(
                                JSON_DATA
                            )
                        )
                    )
                MessageType.CommandResponse.type ->
                    messageStructurePojo = MessageStructure(
                        type,
                        moshi.adapter(CommandResponse::class.java).fromJson(
                            json.getString(
                                JSON_DATA
                            )
                        )
                    )
                MessageType.DataResponse.type -> messageStructurePojo =
                    MessageStructure(
                        type,
                        moshi.adapter(DataResponse::class.java).fromJson(
                            json.getString(
                                JSON_DATA
                            )
                        )
                    )
                MessageType.TransferSummary.type -> messageStructurePojo =
                    MessageStructure(
                        type,
                        moshi.adapter(TransferSummary::class.java).fromJson(
                            json.getString(
                                JSON_DATA
                            )
                        )
                    )
            }
            return messageStructurePojo
        } catch (e: JSONException) {
            Bonsai.e(TAG, "error creating JSON")
        }

        // Reached only after a caught JSONException, such as a missing type or data key or
        // malformed text.
        return null
    }
}
