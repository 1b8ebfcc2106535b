/*
 * Builds one initializer per configured layer at construction, runs them on the supplied executor,
 * and merges their completion callbacks into a call to an external listener. Construction walks
 * layersList and stores the Data and Business initializers in lateinit fields, with this manager
 * as their listener. startLayers then stores the external listener and submits the initializers in
 * the caller's order. It must run before any callback arrives, because mExtListener is lateinit.
 * Completion callbacks set per-layer ready flags.
 */
package unnamed

import android.content.Context
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.base.ILayerInitListener
import com.dordefen.tensosdk.layers.data.dagger.DataComponent
import java.util.concurrent.ExecutorService
import unnamed.LayerInitTask2.LayerType

class LayersManager(
    private var ctxt: Context,
    private var layersList: List<Pair<LayerType, LayerInput>>,
    private var layersInitExecutorService: ExecutorService,
) : ILayerInitListener {

    private val tag: String = "LayersManager"

    private var businessReady = false
    private var dataReady = false
    private lateinit var dataLayer: LayerInitTask2<DataComponent>
    private lateinit var businessLayer: LayerInitTask2<BusinessComponent>
    private  lateinit var mExtListener: ILayerInitListener
    init {
        initLayers()
    }
    private fun initLayers() {

        // An entry of a type that already appeared replaces the initializer created for the
        // earlier one.
        for ((layerType, layerInput) in layersList) {
            when (layerType) {

                LayerType.Business -> businessLayer = createBusinessLayer(layerInput) as LayerInitTask2<BusinessComponent>

                LayerType.Data -> dataLayer = createDataLayer(layerInput) as LayerInitTask2<DataComponent>

                LayerType.Cross -> createCrossLayer(layerInput)
            }
        }

    }

    /**
     * Only Data and Business are submitted; Cross entries are skipped. Listing a type twice
     * submits the same Runnable twice.
     */
    fun startLayers(initOrderLayersArray: Array<LayerType>, extInitListener: ILayerInitListener) {
        mExtListener = extInitListener
        for (layer in initOrderLayersArray) {
            when (layer) {
                LayerType.Business -> {
                    layersInitExecutorService.execute(businessLayer)
                }

                LayerType.Data -> {
                    layersInitExecutorService.execute(dataLayer)
                }

                LayerType.Cross -> Unit
            }
        }

    }

    private fun createDataLayer(layerInput: LayerInput) = DataLayerInitializer(layerInput as DataLayerConfig, this)


    private fun createCrossLayer(layerInput: LayerInput): Unit = TODO("not implemented")

    private fun createBusinessLayer(layerInput: LayerInput) =
        BusinessLayerInitializer(layerInput as BusinessLayerInput, this)

    override fun onLayerInitCompleted(layer: LayerType) {
        Bonsai.d(tag, "onLayerInitCompleted: layer = ${layer.name}")
        when (layer) {
            LayerType.Data -> dataReady = true
            LayerType.Business-> businessReady = true
            else -> Unit
        }
        // The external listener is told once, when the last of the layers this manager runs
        // completes, with that layer's type.
        if((businessReady || !::businessLayer.isInitialized) && (dataReady || !::dataLayer.isInitialized)){
            // For example, with only a Data layer configured, businessLayer is never initialized,
            // so the Data completion alone reaches the external listener.
            mExtListener.onLayerInitCompleted(layer)
        }

    }

    /**
     * Forwarded straight to the external listener, with no readiness check.
     */
    override fun onTransferComponentInitialized(transferComponent: TransferComponent) {
        Bonsai.d(tag,"onTransferComponentInitialized")
        if (mExtListener != null) {
            mExtListener.onTransferComponentInitialized(transferComponent)
        }
    }
}
