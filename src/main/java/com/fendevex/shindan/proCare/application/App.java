/*
 * Application subclass that runs once per process at start-up. It puts a ChainedExceptionHandler
 * in front of the existing default uncaught-exception handler, builds the Dagger AppComponent
 * around an AppModule holding this application, and injects into itself. It then publishes itself
 * as a static context and exposes the components through getters, with setComponent able to
 * replace the application component afterwards.
 */
package com.fendevex.shindan.proCare.application;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import com.fendevex.shindan.MyApplication;
import com.dordefen.bonsai.Bonsai;

import java.util.Collection;

import com.fendevex.shindan.proCare.layers.business.BusinessComponent;
import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.DataComponent;
import unnamed.LayerInitTask;
import unnamed.DaggerAppComponent;
import unnamed.ChainedExceptionHandler;

public class App extends MyApplication {
    private final String TAG = "App";

    private AppComponent mApplicationComponent;
    private DataComponent mDataComponent;
    private BusinessComponent mBusinessComponent;

    /**
     * Static so code without a Context can reach the application; it stays null until onCreate has
     * run past the injection step.
     */
    private static Context sAppContext = null;

    Collection<LayerInitTask> mAppLayers;

    @Override
    public void onCreate() {
        super.onCreate();

        // The current default handler is read before it is replaced, so the new handler is built
        // with it.
        Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));

        mApplicationComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        mApplicationComponent.inject(this);
        sAppContext = this;

        // Lets AppCompat views load vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Bonsai.d(TAG, "onCreate Shindan");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Bonsai.d(TAG, "onTerminate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Bonsai.d(TAG, "onLowMemory");
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public DataComponent getDataComponent() {
        return mDataComponent;
    }

    public BusinessComponent getBusinessComponent() {
        return mBusinessComponent;
    }

    public AppComponent getComponent() {
        return mApplicationComponent;
    }

    public void setComponent(AppComponent applicationComponent) {
        mApplicationComponent = applicationComponent;
    }

}
