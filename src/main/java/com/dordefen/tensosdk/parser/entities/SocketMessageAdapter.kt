/*
 * Converts MessageStructure envelopes to and from JSON shaped as {"type": ..., "data": {...}}, as
 * a Moshi adapter through its @ToJson and @FromJson methods. Both directions choose the payload
 * class by matching the type string against MessageType entries' type values. The payload is then
 * passed to a Moshi adapter for that class, so each type string must name the same payload class
 * in both methods. Because the methods return and take String, Moshi writes the whole message as a
 * JSON string value and expects one when reading. JSON errors are logged, not thrown.
 */
package com.dordefen.tensosdk.parser.entities

import com.dordefen.bonsai.Bonsai
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class SocketMessageAdapter(val moshi: Moshi) {
    private val TAG = "SocketMessageAdapter"
    /**
     * Envelope keys shared by both methods; changing either breaks reading of messages encoded
     * with the old key.
     */
    private val JSON_TYPE = "type"
    private val JSON_DATA = "data"

    @ToJson
    fun toJson(msg: MessageStructure): String {
        val json = JSONObject()
        try {
            json.put(JSON_TYPE,msg.type)
            msg.type.let {
                // An unrecognised type falls into the empty else branch, so the output carries
                // only the type key and no data.
                when (it) {
                    // The payload is serialized by Moshi and re-parsed into a JSONObject so it
                    // nests as an object rather than quoted text. The cast assumes data matches
                    // the type string; a mismatch throws ClassCastException, which is not caught
                    // here.
                    MessageType.CommandRequest.type -> json.put(
                        JSON_DATA,
                        JSONObject(
                            moshi.adapter(
                                CommandRequest::class.java
                            ).toJson(
                                msg.data as CommandRequest
                            )
                        )
                    )
                    MessageType.CommandResponse.type -> json.put(
                        JSON_DATA,
                        JSONObject(
                            moshi.adapter(
                                CommandResponse::class.java
                            ).toJson(
                                msg.data as CommandResponse
                            )
                        )
                    )
                    MessageType.DataResponse.type -> json.put(
                        JSON_DATA,
                        JSONObject(
                            moshi.adapter(
                                DataResponse::class.java
                            ).toJson(
                                msg.data as DataResponse
                            )
                        )
                    )
                    MessageType.TransferSummary.type -> json.put(
                        JSON_DATA,
                        JSONObject(
                            moshi.adapter(
                                TransferSummary::class.java
                            ).toJson(
                                msg.data as TransferSummary
                            )
                        )
                    )
                    MessageType.DeviceDetails.type -> json.put(
                        JSON_DATA,
                        JSONObject(
                            moshi.adapter(
                                DeviceDetails::class.java
                            ).toJson(
                                msg.data as DeviceDetails
                            )
                        )
                    )
                    else -> {
                    }
                }
            }

        } catch (e: JSONException) {
            // The partly built object is still returned below, for example holding only the type
            // key if the payload step failed.
            Bonsai.e(TAG, "error creating JSON")
        }
        return json.toString()
    }

    @FromJson
    @Throws(IOException::class)
    fun fromJson(msgJsonAsString: String): MessageStructure? {
        try {
            var messageStructurePojo: MessageStructure? = null
            // Malformed text or a missing type key throws JSONException, which the catch turns
            // into a null result.
            val json = JSONObject(msgJsonAsString)
            val type = json.getString(JSON_TYPE)
            // With no else branch, an unknown type leaves the result null.
            when (type) {
                // getString hands back the nested data object as JSON text for the class adapter
                // to parse; a missing data key ends in null. Errors raised by the Moshi adapter
                // itself are not caught and leave this method.
                MessageType.CommandRequest.type ->
                    messageStructurePojo = MessageStructure(
                        type,
                        moshi.adapter(CommandRequest::class.java).fromJson(json.getString(JSON_DATA))
                    )
                MessageType.CommandResponse.type ->
                    messageStructurePojo = MessageStructure(
                        type,
                        moshi.adapter(CommandResponse::class.java).fromJson(json.getString(JSON_DATA))
                    )
                MessageType.DataResponse.type -> messageStructurePojo =
                    MessageStructure(
                        type,
                        moshi.adapter(DataResponse::class.java).fromJson(json.getString(JSON_DATA))
                    )
                MessageType.TransferSummary.type -> messageStructurePojo =
                    MessageStructure(
                        type,
                        moshi.adapter(TransferSummary::class.java).fromJson(json.getString(JSON_DATA))
                    )
                MessageType.DeviceDetails.type -> messageStructurePojo =
                    MessageStructure(
                        type,
                        moshi.adapter(DeviceDetails::class.java).fromJson(json.getString(JSON_DATA))
                    )
            }
            return messageStructurePojo
        } catch (e: JSONException) {
            Bonsai.e(TAG, "error creating JSON")
        }
        return null
    }
}
