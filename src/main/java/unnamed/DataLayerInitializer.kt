/*
 * Builds the data layer's Dagger component from the config's context and the configured
 * application database name, and passes it to the DataFacade singleton. It then polls until the
 * facade holds both a content manager and an application database. Once both are present, it
 * reports the Data layer as complete to the listener and cancels its timer.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.base.ILayerInitListener
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dagger.DaggerDataComponent
import com.dordefen.tensosdk.layers.data.dagger.DataComponent
import java.util.Timer
import java.util.TimerTask

internal class DataLayerInitializer(private val input: DataLayerConfig, val layerInitListener: ILayerInitListener) : LayerInitTask2<DataComponent>(layerInitListener) {
    lateinit var dataComponent: DataComponent
    val layerName = "DataLayer"
    private val timer = Timer()

    /**
     * An exception from building or handing over the component is only logged. Polling is then
     * never scheduled, so the listener is never told.
     */
    override fun run() {
        try {
            initialize()
        } catch (e: Exception) {
            Bonsai.e(layerName, "initialization failed!", e)
        }
    }

    override fun initialize() {
        Bonsai.d(layerName, "initialize start")
        dataComponent = DaggerDataComponent
            .builder()
            .dataModule(DataComponent.DataModule(input.ctxt))
            .applicationDatabaseModule(ApplicationDatabaseComponent.ApplicationDatabaseModule(input.ctxt, Config.ConfigMembers.ApplicationDatabaseName))
            .build()
        DataFacade.instance?.initInstance(dataComponent)
        scheduleInitCheck()
    }

    // check periodically (every 100ms) whether initialization is completed properly or not.
    private fun scheduleInitCheck() {
        // The first check runs 100 ms after scheduling and then every 100 ms at a fixed rate on
        // the Timer's own thread, so the listener is called from that thread.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // While DataFacade.instance is null, both checks stay false and the task keeps
                // firing.
                if (DataFacade.instance?.mContentManager != null && DataFacade.instance?.mApplicationDatabase != null) {
                    Bonsai.d(layerName, "initialize finish")
                    layerInitListener.onLayerInitCompleted(LayerInitTask2.LayerType.Data)
                    // don't forget to shut down the timer
                    timer.cancel()
                }
            }
        }, 100, 100)
    }
}
