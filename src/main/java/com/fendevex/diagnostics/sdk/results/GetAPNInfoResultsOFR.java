/*
 * Folds three lists of APN records (default, carrier and preferred) into one JSON field whose
 * value is the string form of a single shared JSONObject. Each group writes under its own key
 * prefix, so the groups sit side by side in that object. The field's value is refreshed after
 * every put from the protocol key onward. toJson then nests the list under the name held in
 * apnInfoName.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRecord;
import unnamed.ApnResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class GetAPNInfoResultsOFR extends BaseResultOFR {

    ApnResults apnInfo;

    /**
     * Section key passed to JsonUtil.toNestedJson in toJson.
     */
    private String apnInfoName = "getApnInfo";

    public GetAPNInfoResultsOFR(ApnResults apnInfo) {

        this.apnInfo = apnInfo;

    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {

        analyzedResults = new ArrayList<JsonEntry>();
        // One object and one unnamed field are shared by every record in all three loops; nothing
        // is reset between records.
        JSONObject jsonObject = new JSONObject();
        JsonField field = new JsonField("");

        // A null list is skipped and an empty one runs no iterations. If all three lists are null
        // or empty, setValue is never called on the field.
        if(apnInfo.defaultApns !=null) {
            for (ActionRecord rec : apnInfo.defaultApns) {

                try {
                    // ActionRecord getters map to APN keys as they stand: action name to apn,
                    // priority to auth type, status to server, path to protocol, action id to
                    // name, result to MMSC and source to operator. JSONObject.put replaces an
                    // existing key, so with two default records the object ends up holding the
                    // second record's default_ values.
                    jsonObject.put("default_apn", rec.getActionName());
                    // setFlag is called for timestamp, owner and description in turn, each time
                    // with the emptiness of that getter's value.
                    field.setFlag(TextUtils.isEmpty(rec.getTimestamp()));
                    jsonObject.put("default_auth_type", rec.getPriority());
                    field.setFlag(TextUtils.isEmpty(rec.getOwner()));
                    jsonObject.put("default_server", rec.getStatus());
                    field.setFlag(TextUtils.isEmpty(rec.getDescription()));
                    jsonObject.put("default_protocol", rec.getPath());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("default_name", rec.getActionId());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("default_MMSC", rec.getResult());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("default_operator", rec.getSource());
                    field.setValue(jsonObject.toString());

                } catch (JSONException e) {
                    // The failure is logged and the loop moves on to the next record. The field
                    // keeps the value last set, which may lack this record's later keys.
                    Bonsai.e("GetAPNInfoResultsOFR", "analyzedResult", e);
                }
            }
        }

        if(apnInfo.carrierApns!=null) {
            for (ActionRecord rec : apnInfo.carrierApns) {

                try {
                    // Same mapping and flag sequence as the default loop, under the carrier_
                    // prefix.
                    jsonObject.put("carrier_apn", rec.getActionName());
                    field.setFlag(TextUtils.isEmpty(rec.getTimestamp()));
                    jsonObject.put("carrier_auth_type", rec.getPriority());
                    field.setFlag(TextUtils.isEmpty(rec.getOwner()));
                    jsonObject.put("carrier_server", rec.getStatus());
                    field.setFlag(TextUtils.isEmpty(rec.getDescription()));
                    jsonObject.put("carrier_protocol", rec.getPath());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("carrier_name", rec.getActionId());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("carrier_MMSC", rec.getResult());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("carrier_operator", rec.getSource());
                    field.setValue(jsonObject.toString());

                } catch (JSONException e) {
                    Bonsai.e("GetAPNInfoResultsOFR", "analyzedResult", e);
                }
            }
        }

        if(apnInfo.preferredApns!=null) {

            for (ActionRecord rec : apnInfo.preferredApns) {

                try {
                    jsonObject.put("preferred_apn", rec.getActionName());
                    field.setFlag(TextUtils.isEmpty(rec.getTimestamp()));
                    jsonObject.put("preferred_auth_type", rec.getPriority());
                    field.setFlag(TextUtils.isEmpty(rec.getOwner()));
                    jsonObject.put("preferred_server", rec.getStatus());
                    field.setFlag(TextUtils.isEmpty(rec.getDescription()));
                    jsonObject.put("preferred_protocol" , rec.getPath());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("preferred_name", rec.getActionId());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("preferred_MMSC", rec.getResult());
                    field.setValue(jsonObject.toString());

                    jsonObject.put("preferred_operator", rec.getSource());
                    field.setValue(jsonObject.toString());

                } catch (JSONException e) {
                    Bonsai.e("GetAPNInfoResultsOFR", "analyzedResult", e);
                }
            }
        }

        // Added once, after all three loops, so the list always holds exactly one entry.
        analyzedResults.add(field);


        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson(apnInfoName, jsonEntries);
    }
}
