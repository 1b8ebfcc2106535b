/*
 * Performs the per-request steps AsyncExecutor drives: a connectivity check that reports being
 * offline through the request's callback, the network call via Network, and routing of the
 * response to onResponseOK or onResponseError, either directly or posted to the main looper.
 */
package com.dordefen.hidoki;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class HidokiWorker {

    private final String TAG = "HidokiWorker";

    /**
     * @param request
     * @return True if connection is available
     */
    public boolean isConnectivityAvailable(final HidokiBaseRequest request) {

        // Returns false with no callback when no context is set; AsyncExecutor calls this only
        // when a context exists.
        boolean isAvailable = false;

        if (request.context != null) {

            if (!isConnected(request.context)) {

                Log.i(TAG, "no connectivity");

                // Delivers onNoConnectivityError on the thread the request asks for;
                // CALLING_THREAD posts to the main looper only when execute() ran there, and
                // otherwise calls on the current thread.
                switch (request.getDeliveryThread()) {
                    case MAIN_THREAD:
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                request.onNoConnectivityError();
                            }
                        });
                        break;
                    case BACKGROUND_THREAD:
                        request.onNoConnectivityError();
                        break;
                    case CALLING_THREAD:
                        if (request.isCallerMainThread) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    request.onNoConnectivityError();
                                }
                            });

                        } else {
                            request.onNoConnectivityError();
                        }
                        break;
                }
            } else {
                isAvailable = true;
            }
        }

        return isAvailable;
    }

    /**
     * The Handler is bound to the main looper, so handle and the callbacks it invokes run on the
     * main thread after this method has returned.
     */
    public void postOnMainThread(final HidokiBaseRequest request, final HidokiBaseResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handle(request, response);
            }
        });
    }

    public HidokiBaseResponse executeURLConnection(HidokiBaseRequest request) throws Exception {
        return Network.executeURLConnection(request);
    }

    protected void handle(HidokiBaseRequest request, HidokiBaseResponse response) {

        // Success needs a body and a set status, -1 being the default of a response never filled
        // in; a null response, which the HttpClient fallback returns for non-200 replies or
        // non-POST methods, reaches onResponseError as null.
        if (response != null && response.data != null && response.statusCode != -1) {
            request.onResponseOK(response);

        } else {
            request.onResponseError(response);

        }

    }

    /**
     * Use to check if network is available
     *
     * @param context the {@link Context} object
     * @return true if the connection is available and false otherwise.
     */
    private boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnected();
    }

}
