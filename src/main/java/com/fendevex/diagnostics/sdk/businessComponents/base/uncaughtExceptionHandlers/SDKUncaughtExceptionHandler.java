package com.fendevex.diagnostics.sdk.businessComponents.base.uncaughtExceptionHandlers;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

/**
 * Handle SDK UI unhandled exceptions and post the error result on the event bus
 */
public class SDKUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Tag passed to every Bonsai log call made by this handler.
     */
    private String logTag = "SDKUncaughtExceptionHandler";

    /**
     * previous exception handler in order to add functionality and call it when we are done
     */
    private final Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Not read anywhere in this class.
     */
    private final int priority = 15;
    /**
     * SDK UI thread Name
     */
    public static final String MAIN_THREAD_NAME_SDK = "DiagnosticsSDKUIThreadName";

    /**
     * Default App thread Name
     */
    public static final String MAIN_THREAD_DEFAULT_NAME = "main";

    /**
     * Thread ID checked together with the SDK thread name to recognise the SDK UI thread.
     */
    public  static final long MAIN_THREAD_ID = 1L;

    private ActionResults results;

    /**
     * The results object is filled in and posted when the SDK UI thread crashes, so it must stay
     * reachable until then.
     */
    public SDKUncaughtExceptionHandler(ActionResults results,
                                       Thread.UncaughtExceptionHandler previousHandler) {

        this.previousHandler = previousHandler;
        this.results = results;
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String className = thread.getName();
        Bonsai.d(logTag, "in uncaughtException(): thread.name=" + className);
        // Both the ID and the name must match, so a crash on the app's main thread while it is not
        // named for the SDK is only forwarded.
        if ((thread.getId() == MAIN_THREAD_ID) && className.equalsIgnoreCase(MAIN_THREAD_NAME_SDK)) {

            Bonsai.d(logTag, "found SDK unhandled exception");
            // Marks the shared results as a general failure so subscribers see an error instead of
            // waiting for a normal result.
            results.hasErrorOccurred = true;
            results.errorType = AtomicActivityError.GENERAL_ERROR;

            // Posted before the thread is renamed and before the previous handler runs, which may
            // end the process.
            EventBus.getDefault().post(results);

            // Change the thread name to main
            thread.setName(MAIN_THREAD_DEFAULT_NAME);

        }
    /* Set back to default */
        thread.setUncaughtExceptionHandler(previousHandler);

    /* Call the original handler */
        previousHandler.uncaughtException(thread, ex);
    }
}
