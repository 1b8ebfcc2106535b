/*
 * Dagger wiring that builds the media server and client for one socket. MediaModule chooses the
 * FTP or cross implementations from the MediaType it was constructed with and returns the
 * execution manager it was given. The provider methods are unscoped, so each get call builds a new
 * server or client around the module's one socket.
 */
package unnamed

import android.content.Context
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager
import dagger.Component
import dagger.Module
import dagger.Provides
import java.net.Socket
import javax.inject.Singleton

/**
 * This component instantiates the relevant Media Server and client, FTP or Cross and the
 * execution manager.
 */
@Singleton
@Component(modules = [(MediaComponent.MediaModule::class)])
interface MediaComponent {

    fun getMediaServer(): SocketWorker?
    fun getMediaClient(): MediaClient?

    @Module
    class MediaModule(private val context: Context, private val socket: Socket,
                      private val mediaType: MediaType,
                      private val internalMediaExecutor: IExecutionManager) {

        @Provides
        fun provideMediaServer(): SocketWorker? {
            // The when covers each enum value without an else, so a new MediaType will not compile
            // until both providers handle it.
            return when (mediaType) {
                MediaType.FTP -> FtpMediaServer(context, socket)
                MediaType.CROSS -> CrossMediaServer(context, socket)
            }
        }

        @Provides
        fun provideMediaClient(): MediaClient? {
            return when (mediaType) {
                MediaType.FTP -> FtpMediaClient(context, socket, internalMediaExecutor)
                MediaType.CROSS -> CrossMediaClient(context, socket, internalMediaExecutor)
            }
        }

        @Provides
        fun provideExecutionManager(): IExecutionManager {
            // Returns the instance passed in; no new executor is created.
            return internalMediaExecutor
        }
    }
}
