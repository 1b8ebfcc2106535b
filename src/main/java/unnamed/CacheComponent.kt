/*
 * Dagger component that exposes two ITransferServer objects, told apart by qualifier names, and a
 * SessionFactory; the nested module builds each of them from objects passed to its constructor.
 * The module has constructor arguments, so Dagger cannot create it, and an instance must be handed
 * to the component builder.
 */
package unnamed

import android.content.Context
import dagger.Component
import dagger.Module
import dagger.Provides
import java.net.Socket
import javax.inject.Named
import javax.inject.Singleton

@Component(
    modules=[CacheComponent.CacheModule::class]
)
@Singleton
interface CacheComponent {
    @Named("protocol_server")
    fun protocolServer(): ITransferServer
    @Named("media_server")
    fun mediaServer(): ITransferServer
    fun sessionHandler(): SessionFactory

    @Module
    class CacheModule(
        private val protocolComponent: TransportComponent,
        private val mediaComponent: MediaComponent,
        private var sessionHandler: SessionHandler,
        private val context: Context,
        private val socket: Socket
    ) {
        /**
         * The provider is unscoped, so Dagger runs it on every request, and the !! throws
         * NullPointerException if getTransport() returns null.
         */
        @Provides
        @Named("protocol_server")
        fun provideProtocolServer(): ITransferServer {
            return ProtocolServer(protocolComponent.getTransport()!!)
        }
        @Provides @Named("media_server")
        fun provideMediaServer(): ITransferServer {
            return MediaSupplier(context, socket, mediaComponent.getMediaServer()!!, mediaComponent.getMediaClient()!!)
        }
        @Provides
        fun provideSessionHandler(): SessionFactory {
            return SessionManager(sessionHandler)
        }
    }
}
