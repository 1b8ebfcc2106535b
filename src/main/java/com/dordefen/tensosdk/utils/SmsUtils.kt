package com.dordefen.tensosdk.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Telephony
import android.support.v4.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * SMS permissions, and the default-SMS-app switch that writing SMS and MMS needs: the app becomes
 * the default while it receives, and hands the role back to the previous app afterwards.
 */
object SmsUtils {
    private const val PREFS = "tenso_sms"
    private const val KEY_PREVIOUS = "previousDefaultSms"

    fun isReadSMSPermitted(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED

    /**
     * Only the default SMS app may write to the SMS and MMS providers.
     */
    fun isWriteSMSPermitted(context: Context): Boolean =
            context.packageName == Telephony.Sms.getDefaultSmsPackage(context)

    /**
     * Remembers the current default SMS app and asks the user to make this app the default.
     */
    fun makeDefaultSmsIfRequired(context: Context) {
        val current = Telephony.Sms.getDefaultSmsPackage(context)
        if (context.packageName == current) {
            return
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PREVIOUS, current).apply()
        val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                .putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Asks the user to give the default SMS role back to the app that had it before.
     */
    fun restoreToPreviousSms(activity: Activity) {
        val previous = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PREVIOUS, null)
        if (previous == null || activity.packageName != Telephony.Sms.getDefaultSmsPackage(activity)) {
            return
        }
        val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                .putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, previous)
        activity.startActivity(intent)
    }

    fun readFileToBytes(inputStream: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        inputStream.use { it.copyTo(out) }
        return out.toByteArray()
    }

    fun writeBytesToFile(outputStream: OutputStream, bytes: ByteArray?) {
        outputStream.use { if (bytes != null) it.write(bytes) }
    }
}
