package com.fendevex.diagnostics.sdk.activities.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.uncaughtExceptionHandlers.SDKUncaughtExceptionHandler;
import com.dordefen.bonsai.Bonsai;

/**
 * Base activity hosting an action UI.
 */
public abstract class BaseActivityActionUIHolder extends FragmentActivity {
  protected boolean   flag1Set;
  protected boolean   flag2Set;
  public FragmentManager fragmentManager;


  public abstract Class<? extends ActionResults> getResultsClass();
  public abstract void handleIntent(Intent intent);


    //--- life cycle

    /**
     * Create Action UI object:
     * <ul>
     * <li>readIntentFlags - get flags from intent data and handle the intent that started this action flow</li>
     * <li>fragmentManager</li>
     * <li>installExceptionHandler</li>
     * </ul>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(logTag, "onCreate");


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isFullscreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // requestWindowFeature must run before any content view is set; subclasses calling
        // setContentView after super.onCreate keep this order valid.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs before installExceptionHandler, so handleIntent in a subclass sees the flags but
        // not yet the fragmentManager field.
        readIntentFlags(getIntent());

        fragmentManager = getSupportFragmentManager();
        // Installed on the thread running onCreate, the main thread; other threads keep their own
        // handlers.
        installExceptionHandler();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    }

    public boolean isFullscreen() {
        return false;
    }


    /** Replace the current thread's exception handler with {@link SDKUncaughtExceptionHandler SDKUncaughtExceptionHandler}. */
    private void installExceptionHandler() {
        try {
            Class<? extends ActionResults> resultsClass = getResultsClass();
            // The handler wraps the current default handler, and gets a fresh results instance
            // that needs a public no-arg constructor.
            SDKUncaughtExceptionHandler sdkUncaughtExceptionHandler = new SDKUncaughtExceptionHandler(resultsClass.newInstance(),
                    Thread.getDefaultUncaughtExceptionHandler());
            Thread.currentThread().setUncaughtExceptionHandler(sdkUncaughtExceptionHandler);
        } catch (InstantiationException e) {
            Bonsai.e(logTag, "setUncaughtExceptionHandler", e);
        } catch (IllegalAccessException e) {
            Bonsai.e(logTag, "setUncaughtExceptionHandler", e);
        }
    }

    /** The SDK closes the screen this way when it cancels the test. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(ActionUI.EXTRA_FINISH_ACTIVITY, false)) {
            finish();
        }
    }

    /** Back button presses are ignored */
    @Override
    public void onBackPressed() {
        Bonsai.d(logTag, "onBackPressed");
    }

    /** On destroy, revert to the default uncaught exception handler */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bonsai.d(logTag, "onDestroy(): changing back to defaultUncaughtExceptionHandler");
        // Restores the main thread to the default handler, dropping the one installed in onCreate.
        Thread.currentThread().setUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
    }

    /** Extract action flags from input intent */
    private void readIntentFlags(Intent data) {
        if (data != null) {

            // A missing extra reads as 0, so both flags end up false.
            int flags = data.getIntExtra(ActionUI.EXTRA_ACTION_FLAGS, ActionFlags.EMPTY);
            // Only SHOW_PROLOGUE and SHOW_EPILOGUE are read; any other bits in the extra are ignored here.
            flag1Set = ActionFlags.isFlagSet(flags, ActionFlags.SHOW_PROLOGUE);
            flag2Set = ActionFlags.isFlagSet(flags, ActionFlags.SHOW_EPILOGUE);
            handleIntent(data);

        }
    }




    //--- inner interfaces


    public interface ActionCallback {
        void onComplete();
    }


    //--- members

    private final String logTag = "BaseFragmentActivityActionUIHolder";
}
