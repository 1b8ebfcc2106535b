/*
 * Turns a pixelation screen check into five true/false entries and serializes them under
 * checkPixelation. Four entries cover colour regions and the fifth records whether the user
 * accepted. Each value is the boolean as text and is flagged when that boolean is false. The list
 * is also kept in the inherited analyzedResults field.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PixelationResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class PixelationResultsOFR extends BaseResultOFR {

    PixelationResults pixelationInfo;

    public PixelationResultsOFR(PixelationResults pixelationInfo) {
        this.pixelationInfo = pixelationInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(5);

        // The regions are reported in the fixed order red, green, blue, white, taken from
        // regionOne through regionFour.
        JsonField fieldOne = new JsonField("red");
        fieldOne.setValue(String.valueOf(pixelationInfo.regionOne));
        fieldOne.setFlag(!pixelationInfo.regionOne);
        analyzedResults.add(fieldOne);

        JsonField fieldTwo = new JsonField("green");
        fieldTwo.setValue(String.valueOf(pixelationInfo.regionTwo));
        fieldTwo.setFlag(!pixelationInfo.regionTwo);
        analyzedResults.add(fieldTwo);

        JsonField fieldThree = new JsonField("blue");
        fieldThree.setValue(String.valueOf(pixelationInfo.regionThree));
        fieldThree.setFlag(!pixelationInfo.regionThree);
        analyzedResults.add(fieldThree);

        JsonField fieldFour = new JsonField("white");
        fieldFour.setValue(String.valueOf(pixelationInfo.regionFour));
        fieldFour.setFlag(!pixelationInfo.regionFour);
        analyzedResults.add(fieldFour);

        JsonField fieldFive = new JsonField("hasUserAccepted");
        // hasUserAccepted is a boxed Boolean. String.valueOf turns null into "null", but the
        // unboxing on the next line needs a non-null value or it throws NullPointerException.
        fieldFive.setValue(String.valueOf(pixelationInfo.hasUserAccepted));
        fieldFive.setFlag(!pixelationInfo.hasUserAccepted.booleanValue());
        analyzedResults.add(fieldFive);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("checkPixelation", analyzedResultsParam);
    }

}
