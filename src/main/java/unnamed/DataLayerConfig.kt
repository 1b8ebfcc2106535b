/*
 * Holds the data layer's init callback and context, handing both to LayerInput.
 */
package unnamed

import android.content.Context
import com.dordefen.tensosdk.api.devices.devicecallback.InitCallback

internal class DataLayerConfig(private val initCallback: InitCallback, val ctxt: Context) : LayerInput(initCallback, ctxt)
