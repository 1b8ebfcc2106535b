/*
 * Dagger wiring for the network layer: the module, built from a context, a connection config and a
 * callback, supplies one singleton ConnectionProvider that is injected into NetworkElement.
 */
package unnamed

import android.content.Context
import com.dordefen.tensosdk.api.configuration.ConnectionConfig
import com.dordefen.tensosdk.api.configuration.WifiDirectConfig
import com.dordefen.tensosdk.layers.business.network.connectionProvider.base.IConnectionProviderCallback
import dagger.Component
import dagger.Provides
import javax.inject.Singleton

@Component(modules = arrayOf(NetworkComponent.NetworkModule::class))
@Singleton
interface NetworkComponent {
    fun inject(networkElement: NetworkElement)

    @dagger.Module
    class NetworkModule(private val appCtxt: Context, private val connectionConfig: ConnectionConfig, private val callback: IConnectionProviderCallback) {

        @Provides
        @Singleton
        fun  provideConnectionProvider() : ConnectionProvider {
            // The config must be a WifiDirectConfig or the cast throws; each provider gets a fresh
            // state machine.
            return WifiDirectConnectionProvider(
                    appCtxt,
                    (connectionConfig as WifiDirectConfig),
                    WiFiP2PConnectStateMachine(), callback)
        }
    }
}
