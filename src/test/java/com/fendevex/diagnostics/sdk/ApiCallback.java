package com.fendevex.diagnostics.sdk;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** The host app's side of an API call: keeps how often it started, then its result JSON or its error tag. */
public class ApiCallback implements DiagnosticsCallback {

    private final CountDownLatch done = new CountDownLatch(1);
    public volatile int started;
    public volatile String result;
    public volatile String error;

    /** Waits for the call's end (results come on a worker thread). */
    public ApiCallback ended() throws InterruptedException {
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return this;
    }

    public JSONObject json(String root) throws Exception {
        return new JSONObject(ended().result).getJSONObject(root);
    }

    @Override
    public void onTestStarted() {
        started++;
    }

    @Override
    public void onTestFinished(String result) {
        this.result = result;
        done.countDown();
    }

    @Override
    public void onTestError(String errorTag) {
        error = errorTag;
        done.countDown();
    }
}
