/*
 * Deletes Wi-Fi P2P persistent groups by calling WifiP2pManager's deletePersistentGroup through
 * reflection, once for each network id from 0 to 31 on the given channel. A lookup, access or
 * invocation failure is logged and ends the loop early. Other exceptions propagate to the caller.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.bonsai.Bonsai
import java.lang.reflect.InvocationTargetException

object P2pGroupCleaner {
    private const val LOG_TAG = "WiFiP2pUtils(app)"
    private const val DELETE_GROUP_METHOD_NAME = "deletePersistentGroup"
    private const val MAX_GROUP_COUNT = 32

    fun deletePersistentGroups(wifiP2pManager: WifiP2pManager, channel: WifiP2pManager.Channel) {
        try {
            // The hidden API is reached through reflection; every network id below the limit is deleted.
            val deletePersistentGroupMethod = WifiP2pManager::class.java.getDeclaredMethod(
                DELETE_GROUP_METHOD_NAME,
                WifiP2pManager.Channel::class.java,
                Int::class.javaPrimitiveType,
                WifiP2pManager.ActionListener::class.java
            )
            // Lets invoke reach the method even when it is not public; otherwise invoke can throw
            // IllegalAccessException.
            deletePersistentGroupMethod.isAccessible = true

            for (netId in 0 until MAX_GROUP_COUNT) {
                // A null listener is passed, so no success or failure is reported for any id.
                deletePersistentGroupMethod.invoke(wifiP2pManager, channel, netId, null)
            }
        } catch (e: NoSuchMethodException) {
            Bonsai.e(LOG_TAG, "deletePersistentP2pGroups: NoSuchMethodException", e)
        } catch (e: InvocationTargetException) {
            Bonsai.e(LOG_TAG, "deletePersistentP2pGroups: InvocationTargetException", e)
        } catch (e: IllegalAccessException) {
            Bonsai.e(LOG_TAG, "deletePersistentP2pGroups: IllegalAccessException", e)
        }
    }
}
