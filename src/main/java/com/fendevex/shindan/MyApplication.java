package com.fendevex.shindan;

import android.app.Application;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;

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
        DiagnosticsSDK.init(this);
        AppState.ServerConfigValues.load(this);
        ImageLoader.init(this);
        // TODO(issue 5): once the diagnostics core's DiagnosticsInternal and ResultsFactoryOFR build, run
        // CrossLayerInitTask here, register a WorkloadProcessor (key 2) and EventChannels (key 7) on
        // NetworkFacade, create WorkFlowEngine with AuthService, the WorkloadProcessor, EventChannels,
        // AtomicActivityStorageObserver, ConnectionMonitor and CustomizationService, call initialize() and
        // AppServices.getInstance().setEngine(engine).
    }
}
