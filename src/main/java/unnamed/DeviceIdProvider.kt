/*
 * Returns the device identifier that TelephonyManager reports, using the application context.
 */
package unnamed

import android.telephony.TelephonyManager
import android.content.Context

 object DeviceIdProvider{
     fun getDeviceId(context: Context): String {
        val telephonyManager = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.deviceId
     }
}
