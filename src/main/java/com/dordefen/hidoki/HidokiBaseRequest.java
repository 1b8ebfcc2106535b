package com.dordefen.hidoki;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Base for requests; subclasses supply method, content type and body, and callbacks arrive on the
 * chosen delivery thread.
 */
public abstract class HidokiBaseRequest<T> {

    /**
     * Default time of 30 second
     */
    private static final int DEFAULT_TIME_OUT = 30 * 1000;
    /**
     * Despite the name, this is the form encoded content type.
     */
    public static final String FORMAT_XML = "application/x-www-form-urlencoded";
    public static final String FORMAT_JSON = "application/json";
    public static final String FORMAT_TEXT = "text/plain";
    /**
     * Request to the url
     */
    protected String url;

    protected Context context;

    protected boolean isCallerMainThread;

    /**
     * Connect and read timeout in milliseconds.
     */
    private int timeOut = DEFAULT_TIME_OUT;

    /**
     * define on which thread data should be delivered.
     * background by default
     */
    private DeliveryThread deliveryThread = DeliveryThread.BACKGROUND_THREAD;


    public HidokiBaseRequest(String url) {
        this.url = url;
    }

    /**
     * Called when the user did not turn on the data connection or wifi option.
     */
    public void onNoConnectivityError() {
    }

    /**
     * Called when there is no response data to deliver.
     * e.g. 401 - unauthorized
     *
     * @param response error response provided by the server, may be null
     */
    public abstract void onResponseError(HidokiBaseResponse response);

    /**
     * if the request succeeded and there is data to parse
     *
     * @param response
     */
    public abstract void onResponseOK(HidokiBaseResponse response);

    /**
     * Receives invalid urls and exceptions thrown while connecting or reading.
     */
    public abstract void onError(Exception e);

    public abstract RequestMethod getMethod();

    public abstract String getFormat();

    public abstract T getData();


    /**
     * Null by default; Network writes the body unconditionally, so a request without one fails
     * before any response is read.
     */
    public byte[] getBody() {
        return null;
    }


    public void execute() {
        if (TextUtils.isEmpty(url)) {
            onError(new IllegalArgumentException("invalid url"));
        } else {
            // Recorded before dispatch so executors can later decide whether to post back to the
            // main looper.
            isCallerMainThread = runningOnUiThread();

            // Synchronous call
            if (getDeliveryThread().equals(DeliveryThread.CALLING_THREAD) && !isCallerMainThread) {
                SyncExecutor requestExecutor = new SyncExecutor(this);
                requestExecutor.run();
            } else {
                //Async
                AsyncExecutor mExecutor = new AsyncExecutor(this);
                new Thread(mExecutor).start();
            }

        }
    }

    public int getTimeout() {
        return timeOut;
    }

    /**
     * Applies to both the connect and read timeout, in milliseconds.
     */
    public HidokiBaseRequest<T> setTimeout(int timeout) {
        this.timeOut = timeout;
        return this;
    }

    public DeliveryThread getDeliveryThread() {
        return deliveryThread;
    }

    public HidokiBaseRequest<T> setDeliveryThread(DeliveryThread deliveryThread) {
        this.deliveryThread = deliveryThread;
        return this;
    }

    /**
     * Supplying a context enables the connectivity check before sending; without it the check is
     * skipped.
     */
    public HidokiBaseRequest<T> checkForConnectivity(Context context) {
        this.context = context;
        return this;
    }

    public static boolean runningOnUiThread() {

        // isCurrentThread exists from API 23; older versions compare the loopers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Looper.getMainLooper().isCurrentThread();
        }

        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * App decides where the method onResponseOK(), onResponseError() and onNoConnectivityError() should be delivered.
     */
    public enum DeliveryThread {
        MAIN_THREAD(1),
        CALLING_THREAD(2),
        BACKGROUND_THREAD(3);

        private final int id;

        DeliveryThread(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum RequestMethod {
        GET("GET"),
        POST("POST");

        private final String name;

        RequestMethod(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
