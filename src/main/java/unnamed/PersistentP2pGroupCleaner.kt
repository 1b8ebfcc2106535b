/*
 * Deletes saved Wi-Fi Direct groups by calling a WifiP2pManager method, named by
 * WiFiP2pHelper.deletePersistentGroupName and looked up by reflection, once for each group id.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.bonsai.Bonsai
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/** Singleton that deletes persistent WiFi Direct groups.
 */
object PersistentP2pGroupCleaner {
    fun deletePersistentP2pGroups(wifiP2pManager: WifiP2pManager, channel: WifiP2pManager.Channel) {
        // The persistent groups cannot be enumerated, so every group id below
        // WiFiP2pHelper.maxTries is deleted through reflection.
        var m: Method
        var i = 0
        try {
            // The lookup needs this exact parameter list (Channel, primitive int, ActionListener).
            // If no such method exists, the error is logged and nothing is deleted.
            m = WifiP2pManager::class.java.getDeclaredMethod(
                WiFiP2pHelper.deletePersistentGroupName,
                WifiP2pManager.Channel::class.java,
                Int::class.javaPrimitiveType,
                WifiP2pManager.ActionListener::class.java
            )
            m.isAccessible = true
        } catch (e: NoSuchMethodException) {
            Bonsai.e(WiFiP2pHelper.TAG, "deletePersistentP2pGroups: NoSuchMethodException", e)
            return
        }

        try {
            while (i < WiFiP2pHelper.maxTries) {
                // Null is passed as the listener, so no result is reported for each deletion. The
                // first exception ends the loop, leaving the higher ids untouched.
                m.invoke(wifiP2pManager, channel, i, null)
                i++
            }
        } catch (e: InvocationTargetException) {
            Bonsai.e(WiFiP2pHelper.TAG, "deletePersistentP2pGroups: InvocationTargetException", e)
        } catch (e: IllegalAccessException) {
            Bonsai.e(WiFiP2pHelper.TAG, "deletePersistentP2pGroups: IllegalAccessException", e)
        }
    }
}
