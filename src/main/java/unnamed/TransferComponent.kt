/*
 * Wires the transfer layer's objects through Dagger. The module keeps the cache, transport and
 * broadcast components and one outbox queue, all passed in its constructor, and serves them
 * through its providers. Every ServerManager it builds gets that same outbox queue as its
 * behaviorSubject. Because of this, messages pushed through the injected MessageSubject land on
 * the queue the server manager was built with. The four inject methods fill the @Inject fields of
 * the named classes. TransferElement calls its own inject from its init block.
 */
package unnamed

import com.squareup.moshi.Moshi
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [TransferComponent.TransferComponentModule::class])
interface TransferComponent {
    fun inject(transferElement: TransferElement)
    fun inject(messageRouter: MessageRouter)
    fun inject(messageReceiver: MessageReceiver)
    fun inject(messageFactory: MessageFactory)

    @Module
    class TransferComponentModule constructor(
            private val serversComponent: CacheComponent,
            private val protocolComponent: TransportComponent,
            private val broadcastManagerComponent: BroadcastManagerComponent,
            private val outboxMsgQueue: MessageSubject<SocketMessage>) {

        @Provides
        fun provideServerManager(): ServerManager {
            // The provider has no scope, so each injection builds a new TransferServerManager from
            // the servers and session handler of CacheComponent.
            return TransferServerManager(
                    protocolServer = serversComponent.protocolServer(),
                    mediaServer = serversComponent.mediaServer(),
                    behaviorSubject = outboxMsgQueue,
                    sessionManager = serversComponent.sessionHandler()
            )
        }

        @Provides
        fun provideMessageSubject(): MessageSubject<SocketMessage> {
            // Always the queue passed to the constructor, so every consumer shares one instance.
            return outboxMsgQueue
        }

        @Provides
        fun provideMoshi(): Moshi {
            return protocolComponent.getMoshi()
        }

        @Provides
        fun provideControlMessages(): MessageFactory {
            // A MessageFactory request is filled by the transport component's state tracker.
            return protocolComponent.getStateTracker()
        }

        @Provides
        fun provideBroadcastManager(): BroadcastRegistry {
            return broadcastManagerComponent.getBroadcastRegistry()
        }
    }
}
