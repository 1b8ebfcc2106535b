/*
 * Runs a request through AsyncTask: doInBackground performs the network call and invokes the
 * request's callbacks directly on the AsyncTask worker thread, not the main thread, while the pre
 * and post hooks only log.
 */
package com.dordefen.hidoki;

import android.os.AsyncTask;
import android.util.Log;

public class AsyncTaskRequest extends AsyncTask<HidokiBaseRequest, Void, HidokiBaseResponse> {

    @Override
    protected void onPreExecute() {
        Log.i("BLA", "onPreExecute " + Thread.currentThread().getName());
    }

    @Override
    protected HidokiBaseResponse doInBackground(HidokiBaseRequest... params) {
        Log.i("BLA", "doInBackground " + Thread.currentThread().getName());


        HidokiBaseResponse response = null;
        // Only the first request passed to execute is used.
        HidokiBaseRequest baseRequest = params[0];

        try {
            response = Network.executeURLConnection(baseRequest);

            // Unlike HidokiWorker.handle, success here needs only non-null data; the status code
            // is not checked.
            if (response != null && response.data != null) {
                baseRequest.onResponseOK(response);
            } else {
                baseRequest.onResponseError(response);
            }

        } catch (Exception e) {
            e.printStackTrace();
            baseRequest.onError(e);
        }

        return response;
    }

    @Override
    protected void onPostExecute(HidokiBaseResponse response) {
        Log.i("BLA", "onPostExecute " + Thread.currentThread().getName());
    }


}
