package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the phone has a connected network, before a pairing code is sent to the server.
 */
object NetworkChecker {

    @JvmStatic
    fun isNetworkAvailable(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
