/*
 * Dagger component that builds one KeepAlive from a transfer role, socket, keep-alive type and
 * interval passed to its module. The module chooses by the role's peer platform. Android and iOS
 * peers get a ZeroSizeKeepAlive that writes zero-length frames on the socket. Every other platform
 * gets a DummyKeepAlive that only logs.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.utils.PeerPlatform
import dagger.Component
import dagger.Module
import dagger.Provides
import java.net.Socket
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(KeepAliveComponent.KeepAliveModule::class))
interface KeepAliveComponent {

    fun getKeepAlive() : KeepAlive

    @Module
    class KeepAliveModule(private val transferRole: TransferRole,
                          private val socket: Socket,
                          private val keepAliveType: KeepAliveType,
                          private val timeInterval: Long) {

        private val logTag = "KeepAliveComponent"

        @Provides @Singleton
        fun provideKeepAlive() : KeepAlive {
            return when (transferRole.peerPlatform) {
                PeerPlatform.Android,
                PeerPlatform.IOS -> {
                    // establish keep alive for Android and iOS connections
                    Bonsai.d(logTag, "provideKeepAliveImpl")
                    // This when is used as a value, so it must cover every KeepAliveType; adding
                    // an enum constant without a branch here breaks compilation.
                    when (keepAliveType) {
                        KeepAliveType.KeepAliveZeroLength -> { // establish keep alive using 0 bytes load
                            Bonsai.d(logTag, "provideKeepAliveImpl: zero size")
                            // timeInterval is handed on as milliseconds for Timer.schedule.
                            ZeroSizeKeepAlive(socket, timeInterval)
                        }
                    }
                }
                else -> {
                    Bonsai.e(logTag, "provideKeepAliveImpl: Other - returning dummy keep alive impl.")
                    DummyKeepAlive()
                }
            }
        }

    }
}
