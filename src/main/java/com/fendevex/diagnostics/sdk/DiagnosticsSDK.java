package com.fendevex.diagnostics.sdk;

import android.app.Application;
import android.content.Context;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.bonsai.configurations.FileConfiguration;
import com.dordefen.bonsai.loggers.FileLogger;

import java.io.IOException;

import unnamed.ActionConflicts;
import unnamed.KeyboardSupport;
import unnamed.LogConfig;
import unnamed.StorageHelper;

/**
 * Diagnostics SDK class - handles SDK initialization & logger
 */
public class DiagnosticsSDK {

    private static final String TAG = "DiagnosticsSDK";
    private static Context mContext;
    @SuppressWarnings("PMD.AvoidUsingVolatile")
    private static volatile boolean mHasBeenInitiated = false;

    /**
     * This method initializes the internal SDK mechanisms (logger etc...)
     * <p/>
     * Note - you must call this method prior to initiating the SDK's diagnostics
     *
     * @param application The application instance to be used by the SDK
     */
    public static void init(Application application) {
        init(application, true);
    }

    /**
     * Later calls overwrite mContext and reload the conflicts file; the logger part skips setup
     * when Bonsai is already initialized.
     */
    public static void init(Application application, boolean enableLogging) {
        mContext = application.getApplicationContext();

        // This changes java.io.tmpdir for the whole process, not just the SDK, so any temporary
        // files created afterwards go into the app-private "files" directory.
        System.setProperty("java.io.tmpdir", mContext.getDir("files", Context.MODE_PRIVATE).getPath());

        // Runs before the logger, so StorageHelper and KeyboardSupport cannot depend on file
        // logging being active.
        initUtils();

        if (enableLogging) {
            initLogger();
        }

        //initialize action conflicts matrix configuration file
        try {
            // A missing asset is logged and skipped, so init still completes without conflict
            // data.
            ActionConflicts.loadConflicts(mContext.getAssets().open("conflicts_matrix.csv"));
        } catch (IOException e) {
            Bonsai.e(TAG, "no conflicts file found!");
        }


        Bonsai.d(TAG, "testSDK");


        //initialize action conflicts matrix configuration file
        try {
            // The same file is loaded a second time, so anything inside loadConflicts that is not
            // idempotent will see it twice.
            ActionConflicts.loadConflicts(mContext.getAssets().open("conflicts_matrix.csv"));
        } catch (IOException e) {
            Bonsai.e(TAG, "no conflicts file found!");
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private static void initUtils() {
        StorageHelper.init(mContext);
        KeyboardSupport.init();
    }

    private static void initLogger() {
        boolean hasBeenInitialized = Bonsai.hasBeenInitialized();
        // Setup is skipped if Bonsai is already initialized, so a host app's existing logger
        // configuration is kept and no second file logger is added.
        if (hasBeenInitialized) {
            Bonsai.d(TAG, "initLogger - Bonsai has been initialized...");
        } else {
            Bonsai.init(mContext);

            // The encrypted file logs are written to external storage with the "SDK_release"
            // prefix.
            FileConfiguration config = new FileConfiguration().setSeverityLevel(LogConfig.DEFAULT_SEVERITY).setEncrypt(true).
                    setFolderType(FileConfiguration.FolderType.ExternalStorage).setLogFilePrefix("SDK_release");
            Bonsai.addLogger(new FileLogger(config));
        }
    }
}
