/*
 * Collects mobile network and SIM details into eight entries and writes them as a flat JSON object
 * wrapped under the key networkInfo. analyzedResult copies the string fields as they are and flags
 * each one that is null or empty. The two boolean fields are turned into text and carry no setFlag
 * call. toJson builds the object itself rather than through JsonUtil and writes only keys and
 * values, so the flags do not reach this output.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.NetworkInfoResults;

public class NetworkInfoResultsOFR extends BaseResultOFR {
    NetworkInfoResults networkInfo;

    public NetworkInfoResultsOFR(NetworkInfoResults networkInfo) {
        this.networkInfo = networkInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(8);

        JsonField fieldOne = new JsonField("operator");
        // The string is stored as is, so a null operator name leaves a null value.
        // TextUtils.isEmpty treats null and "" alike, so both are flagged.
        fieldOne.setValue(networkInfo.networkOperatorName);
        fieldOne.setFlag(TextUtils.isEmpty(networkInfo.networkOperatorName));
        analyzedResults.add(fieldOne);

        JsonField fieldTwo = new JsonField("operatorID");
        fieldTwo.setValue(networkInfo.simOperator);
        fieldTwo.setFlag(TextUtils.isEmpty(networkInfo.simOperator));
        analyzedResults.add(fieldTwo);

        JsonField fieldThree = new JsonField("type");
        fieldThree.setValue(networkInfo.networkType);
        fieldThree.setFlag(TextUtils.isEmpty(networkInfo.networkType));
        analyzedResults.add(fieldThree);

        JsonField fieldFour = new JsonField("apn");
        fieldFour.setValue(networkInfo.apn);
        fieldFour.setFlag(TextUtils.isEmpty(networkInfo.apn));
        analyzedResults.add(fieldFour);

        JsonField fieldFive = new JsonField("serviceState");
        fieldFive.setValue(networkInfo.serviceState);
        fieldFive.setFlag(TextUtils.isEmpty(networkInfo.serviceState));
        analyzedResults.add(fieldFive);

        // Neither boolean below calls setFlag, so roaming or being offline is recorded but not
        // marked here.
        JsonField fieldSix = new JsonField("isRoaming");
        fieldSix.setValue(String.valueOf(networkInfo.isRoaming));
        analyzedResults.add(fieldSix);

        JsonField fieldSeven = new JsonField("isNetworkAvailable");
        fieldSeven.setValue(String.valueOf(networkInfo.networkAvailable));
        analyzedResults.add(fieldSeven);

        JsonField fieldEight = new JsonField("simState");
        fieldEight.setValue(networkInfo.simState);
        fieldEight.setFlag(TextUtils.isEmpty(networkInfo.simState));
        analyzedResults.add(fieldEight);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        JSONObject object = new JSONObject();
        JSONObject networkObject = new JSONObject();
        JsonField field;
        for (JsonEntry entry : analyzedResultsParam) {
            // Every entry must be a JsonField; an entry of any other JsonEntry type would throw
            // ClassCastException here.
            field = (JsonField) entry;
            // Keys are written in list order, so a repeated key would overwrite the earlier value
            // in networkObject.
            networkObject.put(field.getKey(), field.getValue());
        }

        object.put("networkInfo", networkObject);
        return object;
    }
}
