/*
 * Handles the login screen's side effects. It forwards the typed authentication code as an event
 * through the service locator, and it gathers runtime permissions so the logger can be set up with
 * or without file write access. On API 23 and later, each permission result arrives through a
 * subscription. Below that, the install-time grant is read directly. On the API 23+ path, the
 * loggerInitialized flag keeps logger setup to a single run per model.
 */
package unnamed

import android.Manifest.permission
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.Log

class LoginModel(activity: Activity):BaseModel(activity) {
    val tag4 = "LoginModel"
    /**
     * Set by the first WRITE_EXTERNAL_STORAGE result, whether granted or denied, so a repeated
     * result cannot initialize the logger a second time.
     */
    var loggerInitialized = false

    /**
     * Wraps the raw code in a Payload tagged AUTHENTICATION_CODE. The presenter calls this only
     * once its stored code has reached four characters.
     */
    fun submitAuthenticationCode(code: String) {
        ServiceLocator.get().events().send(Payload(code, Payload.EventSource.AUTHENTICATION_CODE))
    }

    fun checkPermissions() {
        // Runtime permission prompts exist only from Android M (API 23). Older devices grant
        // permissions at install time, which is why there are two branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest(activity).permissions(
                    permission.READ_CALL_LOG,
                    permission.READ_CONTACTS,
                    permission.WRITE_CALL_LOG,
                    permission.WRITE_CONTACTS,
                    permission.READ_CALENDAR,
                    permission.WRITE_CALENDAR,
                    permission.READ_SMS,
                    permission.BROADCAST_SMS,
                    permission.SEND_SMS,
                    permission.RECEIVE_SMS,
                    permission.WRITE_EXTERNAL_STORAGE,
                    permission.READ_PHONE_STATE)
                    .subscribe({ event: ActivityEvent2 ->
                        if (event.granted) {
                            Log.d(tag4, "checkPermissions: ${event.permission} granted")
                            // Only the storage permission leads to any action; other granted
                            // permissions are just logged.
                            when (event.permission) {
                                permission.WRITE_EXTERNAL_STORAGE -> {
                                    if (!loggerInitialized) {
                                        loggerInitialized = true
                                        Log.d(tag4, "checkPermissions: ${permission.WRITE_EXTERNAL_STORAGE} granted, initializing logger")
                                        // The boolean tells the logger whether file writing is
                                        // allowed: true here, and false in the denied branch
                                        // below.
                                        BonsaiLogInitializer.init(activity.applicationContext, true)
                                    }
                                }
                            }
                        } else {
                            Log.d(tag4, "checkPermissions: ${event.permission} NOT granted")
                            when (event.permission) {
                                permission.WRITE_EXTERNAL_STORAGE -> {
                                    if (!loggerInitialized) {
                                        loggerInitialized = true
                                        Log.d(tag4, "checkPermissions: ${permission.WRITE_EXTERNAL_STORAGE} NOT granted, initializing logger")
                                        BonsaiLogInitializer.init(activity.applicationContext, false)
                                    }
                                }
                            }
                        }
                    })
        }
        else {
            Log.d(tag4, "build sdk version < 23 (M), no need for asking runtime permissions")
            // With no runtime prompt, the grant is checked once and passed straight to the logger.
            // loggerInitialized is not set on this path.
            val fileWritePermission = ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            BonsaiLogInitializer.init(activity, fileWritePermission)
        }

    }


}
