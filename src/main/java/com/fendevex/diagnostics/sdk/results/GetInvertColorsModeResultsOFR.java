/*
 * Reports whether inverted colors are supported and whether they are switched on, as two fields
 * nested under "getInvertedColorsMode".
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InvertColorsModeResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class GetInvertColorsModeResultsOFR extends BaseResultOFR {
    InvertColorsModeResults invertColorsMode;

    public GetInvertColorsModeResultsOFR(InvertColorsModeResults invertColorsMode) {
        this.invertColorsMode = invertColorsMode;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // The two entries keep a fixed order: availability first, then activation.
        analyzedResults = new ArrayList<JsonEntry>(2);

        JsonField invertedColorsAvailable = new JsonField("featureAvailable");
        invertedColorsAvailable.setValue(String.valueOf(invertColorsMode.invertColorsSupported));
        // Both fields raise their flag on false. For example, supported true and enabled false
        // give values "true" and "false", and only the second is flagged.
        invertedColorsAvailable.setFlag(!invertColorsMode.invertColorsSupported);
        analyzedResults.add(invertedColorsAvailable);

        JsonField invertedColorsActivated = new JsonField("invertedColorsActivated");
        invertedColorsActivated.setValue(String.valueOf(invertColorsMode.invertColorsEnabled));
        invertedColorsActivated.setFlag(!invertColorsMode.invertColorsEnabled);
        analyzedResults.add(invertedColorsActivated);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("getInvertedColorsMode", jsonEntries);
    }
}
