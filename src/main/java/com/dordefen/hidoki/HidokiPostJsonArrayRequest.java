/*
 * POSTs a JSON array as plain text with one element per line.
 */
package com.dordefen.hidoki;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class HidokiPostJsonArrayRequest extends HidokiBaseRequest<JSONArray> {

    public HidokiPostJsonArrayRequest(String url) {
        super(url);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getFormat() {
        return FORMAT_TEXT;
    }

    @Override
    public byte[] getBody() {

        JSONArray jsonArray = getData();

        StringBuilder sb = new StringBuilder(jsonArray.toString().getBytes().length);

        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                // Appends each element's string form plus a newline, so [{"a":1},2] becomes
                // {"a":1} and 2 on separate lines; an element that throws is skipped, and an empty
                // array gives an empty body.
                sb.append(jsonArray.get(i).toString() + "\n");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return sb.toString().getBytes();
    }

}
