/*
 * Base type for connection providers; subclasses define what onSessionDone does and report success
 * as a Boolean.
 */
package unnamed

import android.content.Context
import com.dordefen.tensosdk.api.configuration.ConnectionConfig
import com.dordefen.tensosdk.layers.business.network.connectionProvider.base.IConnectionProviderCallback
import dagger.Module

@Module
abstract class ConnectionProvider(context: Context, config: ConnectionConfig, fsm: BaseStateMachine, callback: IConnectionProviderCallback?) {

    val tag = "ConnectionProvider"

    abstract fun onSessionDone():Boolean

}
