/*
 * Callback contract for a server call: a thrown exception, an error response, or a successful
 * response.
 */
package com.dordefen.yosoku.runner.ext;

import com.dordefen.hidoki.HidokiBaseResponse;

/**
 * Server communication results callback.
 *
 * @see HidokiBaseResponse
 */
public interface IServerResultCallback {

    void onError(Exception error);

    void onResponseError(HidokiBaseResponse res);

    void onResponseOK(HidokiBaseResponse res);
}
