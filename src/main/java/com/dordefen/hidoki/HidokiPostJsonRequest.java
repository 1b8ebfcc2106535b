/*
 * POSTs the subclass's JSON object as its string form with the application/json content type,
 * encoded in the platform default charset.
 */
package com.dordefen.hidoki;

import org.json.JSONObject;

public abstract class HidokiPostJsonRequest extends HidokiBaseRequest<JSONObject> {

    public HidokiPostJsonRequest(String url) {
        super(url);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getFormat() {
        return FORMAT_JSON;
    }

    @Override
    public byte[] getBody() {
        return getData().toString().getBytes();
    }

}
