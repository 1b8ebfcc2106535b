/*
 * Runs one request off the calling thread: an optional connectivity check, the network call
 * through HidokiWorker, then delivery of the result or of any thrown exception on the thread the
 * request's DeliveryThread selects. HidokiBaseRequest.execute starts it on a new Thread for every
 * request except CALLING_THREAD ones made from a non-main thread, which go to SyncExecutor
 * instead.
 */
package com.dordefen.hidoki;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AsyncExecutor implements Runnable {

    private final String TAG = "AsyncExecutor";

    private HidokiWorker mWorker;

    private HidokiBaseRequest baseRequest;

    private HidokiBaseResponse baseResponse;


    public AsyncExecutor(HidokiBaseRequest baseRequest) {
        this.baseRequest = baseRequest;
        mWorker = new HidokiWorker();
    }

    @Override
    public void run() {

        try {
            // The check runs only when checkForConnectivity supplied a context; when offline the
            // worker has already notified the request, so this just stops.
            if (baseRequest.context != null) {
                if (!mWorker.isConnectivityAvailable(baseRequest)) {
                    return;
                }
            }

            Log.i(TAG, "running on thread " + Thread.currentThread().getName());

            baseResponse = mWorker.executeURLConnection(baseRequest);

            switch (baseRequest.getDeliveryThread()) {
                case MAIN_THREAD:
                    mWorker.postOnMainThread(baseRequest, baseResponse);
                    break;
                case BACKGROUND_THREAD:
                    mWorker.handle(baseRequest, baseResponse);
                    break;
                // Via execute(), CALLING_THREAD reaches this executor only when the caller is the
                // main thread, so posting to the main looper returns the result to the caller's
                // thread.
                case CALLING_THREAD:
                    mWorker.postOnMainThread(baseRequest, baseResponse);
                    break;
            }

        } catch (final Exception e) {
            // Exceptions from the check, the network call or a background-thread callback all end
            // here and are routed to onError.
            e.printStackTrace();

            switch (baseRequest.getDeliveryThread()) {
                case MAIN_THREAD:
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            baseRequest.onError(e);
                        }
                    });
                    break;
                case BACKGROUND_THREAD:
                    baseRequest.onError(e);
                    break;
                case CALLING_THREAD:
                    if (baseRequest.isCallerMainThread) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                baseRequest.onError(e);
                            }
                        });
                    }else {
                        baseRequest.onError(e);
                    }

                    break;
            }

        }
    }

}
