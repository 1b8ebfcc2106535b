/*
 * Abstract Runnable base for a layer initializer that holds its listener; LayerType names the
 * three layer kinds.
 */
package unnamed

import com.dordefen.tensosdk.layers.base.ILayerInitListener

abstract class LayerInitTask2<T>( private val mListener: ILayerInitListener)
    : Runnable {

    abstract fun initialize()

    enum class LayerType {
        Data,
        Business,
        Cross,
    }
}
