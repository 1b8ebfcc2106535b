/*
 * Sends the subclass's byte array unchanged as the POST body, while the content type still comes
 * from the subclass's getFormat.
 */
package com.dordefen.hidoki;

public abstract class HidokiPostByteRequest extends HidokiBaseRequest<byte[]> {

    public HidokiPostByteRequest(String url) {
        super(url);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public byte[] getBody() {
        return getData();
    }

}
