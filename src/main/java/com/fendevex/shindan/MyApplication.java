package com.fendevex.shindan;

import android.app.Application;
import android.provider.Settings.Secure;

import com.fendevex.diagnostics.sdk.Diagnostics;

import unnamed.AppServices;
import unnamed.AppState;
import unnamed.AtomicActivityStorage;
import unnamed.AtomicActivityStorageObserver;
import unnamed.AuthService;
import unnamed.ConnectionMonitor;
import unnamed.CrossLayerInitTask;
import unnamed.CrossLayerParams;
import unnamed.CustomizationService;
import unnamed.EventChannels;
import unnamed.ImageLoader;
import unnamed.NetworkFacade;
import unnamed.WorkFlowEngine;
import unnamed.WorkloadProcessor;

/**
 * Base of the app's Application class: the app's parts are created and joined here, before any
 * screen runs.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Diagnostics.init(this);
        AppState.ServerConfigValues.load(this);
        ImageLoader.init(this);
        // The server link, then the session engine the screens reach through AppServices.
        new CrossLayerInitTask(new CrossLayerParams(this), null).run();
        WorkloadProcessor workloadProcessor = new WorkloadProcessor(
                Secure.getString(getContentResolver(), Secure.ANDROID_ID));
        NetworkFacade.getInstance().sendKeyValue(2, workloadProcessor);
        NetworkFacade.getInstance().sendKeyValue(7, EventChannels.getInstance());
        WorkFlowEngine engine = new WorkFlowEngine(new AuthService(this), workloadProcessor,
                EventChannels.getInstance(),
                new AtomicActivityStorageObserver(AtomicActivityStorage.getInstance()),
                new ConnectionMonitor(), new CustomizationService());
        engine.initialize();
        AppServices.getInstance().setEngine(engine);
    }
}
