package com.fendevex.shindan;

import android.app.Application;

import unnamed.AppState;
import unnamed.ImageLoader;

/**
 * Base of the app's Application class: the app's parts are created and joined here, before any
 * screen runs.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // TODO(diagnostics SDK issue): Diagnostics.init(this) goes here once the SDK core builds.
        AppState.ServerConfigValues.load(this);
        ImageLoader.init(this);
        // TODO(issue 5): create and start the workflow here once WorkFlowEngine builds (it waits on the
        // diagnostics core's AtomicActivitySet): CrossLayerInitTask, the engine with AuthService,
        // WorkloadProcessor, EventChannels, the test executor, ConnectionMonitor and CustomizationService,
        // engine.initialize(), AppServices.getInstance().setEngine(engine).
    }
}
