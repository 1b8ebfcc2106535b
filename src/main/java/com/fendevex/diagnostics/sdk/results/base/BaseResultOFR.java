package com.fendevex.diagnostics.sdk.results.base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;

/**
 * Base of the result formatters: turns an action's results into JSON entries, then into the
 * JSON object returned to the caller. ResultsFactoryOFR builds each subclass through its one
 * public constructor, which takes the action's results.
 */
public abstract class BaseResultOFR {

    protected ArrayList<JsonEntry> analyzedResults;

    /**
     * @return the entries read from the action's results.
     */
    public abstract ArrayList<JsonEntry> analyzedResult();

    /**
     * @return the JSON object of the given entries, under the result's root key.
     */
    public abstract JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException;

    public JSONObject toJson() throws JSONException {
        return toJson(analyzedResult());
    }
}
