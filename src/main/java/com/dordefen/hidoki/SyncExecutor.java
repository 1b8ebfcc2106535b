/*
 * Runs one request on the caller's own thread, but only when the request has no context or the
 * worker reports connectivity. The worker's response is passed straight to the worker's handler,
 * and any exception goes to the request's error callback.
 */
package com.dordefen.hidoki;

import android.util.Log;

public class SyncExecutor {
    private final String TAG = "SyncExecutor";

    private final HidokiBaseRequest mBaseRequest;
    private final HidokiWorker mWorker;
    private HidokiBaseResponse mBaseResponse;

    public SyncExecutor(HidokiBaseRequest baseRequest) {
        mBaseRequest = baseRequest;
        mWorker = new HidokiWorker();
    }

    public void run() {
        try {
            // A request with no context skips the connectivity check and always runs. With a
            // context and no connectivity, nothing runs and no callback fires.
            if (mBaseRequest.context == null || mWorker.isConnectivityAvailable(mBaseRequest)) {

                Log.i(TAG, "running on thread " + Thread.currentThread().getName());
                // process request synchronously
                mBaseResponse = mWorker.executeURLConnection(mBaseRequest);
                // mBaseResponse is stored on the executor, so a second run() overwrites the
                // previous response.
                mWorker.handle(mBaseRequest, mBaseResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Both the URL call and the handling step are inside the try, so a failure in either
            // one reaches onError.
            mBaseRequest.onError(e);
        }

    }


}
