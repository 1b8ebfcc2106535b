/*
 * Sets up the app's logging by checking whether write-external-storage permission is held,
 * initializing Bonsai with the application context, and building a file configuration for
 * encrypted log files on external storage. That configuration takes its severity, extension and
 * release prefix from Config. The permission result is recorded first and read only at the end,
 * where it decides whether the file logger is added.
 */
package com.dordefen.contactsutil.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.util.Log
import com.dordefen.bonsai.Bonsai
import com.dordefen.bonsai.configurations.FileConfiguration
import com.dordefen.bonsai.loggers.FileLogger
import com.dordefen.contactsutil.config.Config

/**
 * Utility class to help setup the loggers on the application.
 */
object LoggerUtils {
    private val loggerTag = "LoggerUtils"

    /**
     * Initializes the logger to use the file logger (encrypted, stored on external storage)
     */
    fun initLogger(context: Context) {
        // Holds the permission outcome until the final step, since the file logger needs it.
        var isPermissionGranted: Boolean
        when (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PackageManager.PERMISSION_GRANTED -> {
                Log.d(loggerTag, "initializeBonsaiLogger - write ext. storage permission granted")
                isPermissionGranted = true
            }
            else -> {
                Log.e(loggerTag, "initializeBonsaiLogger - write ext. storage permission NOT granted")
                isPermissionGranted = false
            }
        }

        // Runs whatever the permission result is; only adding the file logger depends on it.
        Bonsai.init(context.applicationContext)

        Bonsai.d(loggerTag, "initializeBonsaiLogger: BuildConfig.DEBUG = " + false)

        val fileConf = FileConfiguration()
                .setSeverityLevel(Config.logger_Severity)
                .setLogFileExtension(Config.logger_FileExtension)
                .setFolderType(FileConfiguration.FolderType.ExternalStorage)
        fileConf.setEncrypt(true)
                .setLogFilePrefix(Config.logger_Release_Prefix)

        // Without the permission, fileConf is built but never passed to a logger.
        if (isPermissionGranted) {
            Bonsai.addLogger(FileLogger(fileConf))
        }
    }
}
