package com.fendevex.shindan;

import android.app.Application;

/**
 * Base of the app's Application class: the app's parts are created and joined here, before any
 * screen runs.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // TODO(diagnostics SDK issue): Diagnostics.init(this) goes here once the SDK core builds.
    }
}
