/*
 * POSTs the subclass's string as the body, encoded in the platform default charset; the content
 * type comes from the subclass.
 */
package com.dordefen.hidoki;

public abstract class HidokiPostStringRequest extends HidokiBaseRequest<String> {


    public HidokiPostStringRequest(String url) {
        super(url);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public byte[] getBody() {
        return getData().getBytes();
    }

}
