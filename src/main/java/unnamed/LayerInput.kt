/*
 * Abstract per-layer input carrying an init callback and an optional Context.
 */
package unnamed

import android.content.Context
import com.dordefen.tensosdk.api.devices.devicecallback.InitCallback

abstract class LayerInput(private val callback: InitCallback, val appCtxt: Context?)
