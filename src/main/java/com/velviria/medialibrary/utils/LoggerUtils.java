/*
 * Sets up the Bonsai logging library once per process. If it is already initialized, only a debug
 * line is written. Otherwise it is initialized with the application context, and an encrypted
 * text-file logger is added only when external-storage write permission is granted. A final debug
 * line with package and version is written in both cases.
 */
package com.velviria.medialibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.bonsai.configurations.FileConfiguration;
import com.dordefen.bonsai.loggers.FileLogger;
import com.velviria.medialibrary.config.Config;

public class LoggerUtils {

    private static final String TAG = "LoggerUtils";

    public static void initLogger(Context context) {

        // A repeated call skips initialization, so loggers are not added twice.
        if (Bonsai.hasBeenInitialized()) {
            Bonsai.d(TAG, "init - Bonsai has been initialized...");
        } else {

            boolean extStorageAvailable = false;
            int permissionCheckWriteStorage = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Any result other than PERMISSION_GRANTED is treated as no writable external storage.
            switch (permissionCheckWriteStorage) {
                case PackageManager.PERMISSION_GRANTED:
                    Log.d(TAG, "initializeBonsaiLogger - write ext. storage permission granted");
                    extStorageAvailable = true;
                    break;
                default:
                    Log.e(TAG, "initializeBonsaiLogger - write ext. storage permission NOT granted");
                    break;
            }

            // The application context is passed so Bonsai never holds an Activity.
            Bonsai.init(context.getApplicationContext());
            Bonsai.d(TAG, "initializeBonsaiLogger: BuildConfig.DEBUG = ${BuildConfig.DEBUG}");
            FileConfiguration fileConfiguration = new FileConfiguration()
                    .setSeverityLevel(Config.Logger_Severity)
                    .setLogFileExtension("txt")
                    .setFolderType(FileConfiguration.FolderType.ExternalStorage);
            // Encryption and the "MediaLibrary" file prefix apply only to the file logger
            // configured here.
            fileConfiguration.setEncrypt(true)
                    .setLogFilePrefix("MediaLibrary");

            // The file logger is only added when external storage can be written
            if (extStorageAvailable) {
                Bonsai.addLogger(new FileLogger(fileConfiguration));
            }
        }

        // Runs on both branches, after Bonsai is ready.
        Bonsai.d(TAG, "Init: pkgName = com.velviria.medialibrary, verName = 1.0.02, verCode = 3");
    }
}
