package com.fendevex.diagnostics.sdk;

/**
 * Externally implemented callback that gets (asynchronous) information from the library (test results / exceptions etc.).<br>
 * Test results are provided as JSON string.<br>
 * User must implement this interface in order to get information from the library.<br>
 */
public interface DiagnosticsCallback {

    /**
     * Status update regarding the test being executed. This callback should be called at the time the action is being performed
     * by the library.
     * */
    void onTestStarted();

    /**
     * Will be called with the test results if the test run finished successfully.<br>
     * @param result in JSON Format.
     * */
    void onTestFinished(String result);

    /**
     * Will be called if the test run couldn't finish successfully. <br>
     * @param errorTag An error message.
     * */
    void onTestError(String errorTag);
}
