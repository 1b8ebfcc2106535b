/*
 * Carries the business layer's settings: the caller's init callback, context, connection config
 * and persistence flag, also passed to LayerInput.
 */
package unnamed

import android.content.Context
import com.dordefen.tensosdk.api.configuration.ConnectionConfig
import com.dordefen.tensosdk.api.devices.devicecallback.InitCallback

class BusinessLayerInput constructor(
        mInitCallback: InitCallback, mAppContext: Context?, connectionConfig: ConnectionConfig, withDataPersistence: Boolean) : LayerInput(mInitCallback, mAppContext)
{
    val initCallback: InitCallback = mInitCallback
    val connectionConfig: ConnectionConfig = connectionConfig
    /**
     * Nullable; BusinessLayerInitializer throws if it is null.
     */
    val appContext2: Context?  = mAppContext
    val withDataPersistence: Boolean = withDataPersistence
    override fun toString(): String {
        // Omits the context and persistence flag.
        return "Call back: + $initCallback" + " connection config: " + connectionConfig.toString() + " "
    }
}
