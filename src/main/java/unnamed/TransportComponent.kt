/*
 * Dagger component supplying per-connection singletons: the transport, a Moshi instance, a
 * MessageSubject and a MessageFactory. The transport takes its keep-alive from the
 * KeepAliveComponent handed to the module.
 */
package unnamed

import android.content.Context
import com.dordefen.tensosdk.parser.entities.JsonArrayAdapter
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import dagger.Component
import dagger.Module
import dagger.Provides
import java.net.Socket
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(TransportComponent.TransportModule::class))
interface TransportComponent {

    fun getTransport() : AbstractTransport<SocketMessage>?

    fun getMoshi() : Moshi

    fun getMessageSubject() : MessageSubject<SocketMessage>

    fun getStateTracker() : MessageFactory

    @Module
    class TransportModule(private val context: Context,
                          private val socket: Socket,
                          private val protType: MessageFormat2,
                          private val keepAliveComponent: KeepAliveComponent) {

        @Provides @Singleton
        fun provideTransport() : AbstractTransport<SocketMessage>? {
            // Only MessageFormat2.JSON yields a transport, a MessageProtocol on this socket. Every
            // other format returns null, so getTransport callers must handle null.
            when (protType) {
                MessageFormat2.JSON -> {
                    return if (null != socket) MessageProtocol(socket, keepAliveComponent.getKeepAlive()) else null
                }
                else -> {}
            }

            return null
        }

        @Provides @Singleton
        fun provideStateTracker() : MessageFactory = MessageFactory()

        @Provides @Singleton
        fun provideMoshi() : Moshi {
            // Moshi gets reflection-based Kotlin class adapters plus JsonArrayAdapter.
            return Moshi.Builder().add(KotlinJsonAdapterFactory()).add(JsonArrayAdapter()).build()
        }

        @Provides @Singleton
        fun provideMessageSubject() : MessageSubject<SocketMessage> = MessageSubject.create<SocketMessage>()
    }
}
