package com.fendevex.shindan;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings.Secure;

import com.fendevex.diagnostics.sdk.Diagnostics;

import java.util.Arrays;
import java.util.Collection;

import unnamed.AppServices;
import unnamed.AppState;
import unnamed.AtomicActivityStorage;
import unnamed.AtomicActivityStorageObserver;
import unnamed.AuthService;
import unnamed.BusinessLayerInitTask;
import unnamed.BusinessLayerParams;
import unnamed.ConnectionMonitor;
import unnamed.CrossLayerInitTask;
import unnamed.CrossLayerParams;
import unnamed.CustomizationService;
import unnamed.DataLayer;
import unnamed.DataLayerInitTask;
import unnamed.DataStoreHub;
import unnamed.EventChannels;
import unnamed.ImageLoader;
import unnamed.LayerInitCallback;
import unnamed.LayerInitTask;
import unnamed.NetworkFacade;
import unnamed.Plugin;
import unnamed.WorkFlowEngine;
import unnamed.WorkloadProcessor;

/**
 * Base of the app's Application class: the app's parts are created and joined here, before any
 * screen runs.
 */
public class MyApplication extends Application implements LayerInitCallback {

    private WorkloadProcessor workloadProcessor;

    @Override
    public void onCreate() {
        super.onCreate();
        Diagnostics.init(this);
        AppState.ServerConfigValues.load(this);
        ImageLoader.init(this);
        // The session engine the screens reach through AppServices; it hears the server once the
        // server link is up (onModeChanged).
        workloadProcessor = new WorkloadProcessor(Secure.getString(getContentResolver(), Secure.ANDROID_ID));
        AtomicActivityStorageObserver testExecutor = new AtomicActivityStorageObserver(AtomicActivityStorage.getInstance());
        testExecutor.start();
        WorkFlowEngine engine = new WorkFlowEngine(new AuthService(this), workloadProcessor,
                EventChannels.getInstance(), testExecutor, new ConnectionMonitor(), new CustomizationService());
        engine.initialize();
        AppServices.getInstance().setEngine(engine);
        // The layers start once the Application subclass has finished its onCreate (the server
        // link registers through App.getAppContext()), before any screen.
        final Collection<LayerInitTask> layers = Arrays.asList(
                new DataLayerInitTask(new DataLayer(this, new Plugin[0], "requests", "data_layer", MODE_PRIVATE,
                        AtomicActivityStorage.getInstance(), DataStoreHub.getInstance()), this),
                new BusinessLayerInitTask(new BusinessLayerParams(this), this),
                new CrossLayerInitTask(new CrossLayerParams(this), this));
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                for (LayerInitTask layer : layers) {
                    layer.run();
                }
            }
        });
    }

    @Override
    public void onModeChanged(LayerInitTask.LayerType layerType) {
        if (layerType == LayerInitTask.LayerType.Cross) {
            NetworkFacade.getInstance().sendKeyValue(2, workloadProcessor);
            NetworkFacade.getInstance().sendKeyValue(7, EventChannels.getInstance());
        }
    }
}
