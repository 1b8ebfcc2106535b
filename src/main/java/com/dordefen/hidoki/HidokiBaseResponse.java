package com.dordefen.hidoki;

/**
 * Plain holder; statusCode -1 means no status was received.
 */
public class HidokiBaseResponse {

    /**
     * Text of the error stream, if the server returned one.
     */
    public String responseErr;
    /**
     * data that follows the status line and headers.
     */
    public String data = null;

    /**
     * 200, 401, 500 etc.
     */
    public int statusCode = -1;

    /**
     * Amount of time the request took
     */
    public long networkTimeMs = 0;


    public HidokiBaseResponse() {
    }

    public HidokiBaseResponse(int statusCode, long networkTimeMs) {
        this.statusCode = statusCode;
        this.networkTimeMs = networkTimeMs;
    }

    public HidokiBaseResponse(String data, int statusCode, long networkTimeMs) {
        this.data = data;
        this.statusCode = statusCode;
        this.networkTimeMs = networkTimeMs;
    }

}
