/*
 * Accepts the media client connection on serverSocket2 and is started only when media is enabled.
 * It uses the same inclusive retry loop, one-second pause and acceptCounter lock as
 * SocketOneAcceptRunnable.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config

object SocketTwoAcceptRunnable : Runnable {

    override fun run() {
        synchronized(acceptCounter)  {
            for (i in 0..Config.ConfigMembers.MAX_ACCEPT_RETRIES) {
                try {
                    Bonsai.d(WiFiP2pHelper.TAG, "socket 2 accept")
                    WiFiP2pHelper.socket2 = WiFiP2pHelper.serverSocket2.accept()
                    Bonsai.d(WiFiP2pHelper.TAG, "socket 2 accepted")
                    WiFiP2pHelper.applySocketOptions(WiFiP2pHelper.socket2)
                    WiFiP2pHelper.bumpAcceptCounter()
                    // A count above 1 means socket 1 has already been accepted, so this side sends
                    // the pair; otherwise SocketOneAcceptRunnable sends it once its own accept
                    // finishes.
                    if (acceptCounter.get() > 1) {
                        stateMachine.sendMessage4(
                            NetworkEvent.onServerSocketAccept.ordinal, Pair(socket1, socket2)
                        )
                    }
                    break
                } catch (t: Throwable) {
                    Bonsai.e(WiFiP2pHelper.TAG, "socketAccept: throwable thrown!", t)
                    // Only the last attempt reports onError; earlier failures sleep and retry.
                    if (i >= Config.ConfigMembers.MAX_ACCEPT_RETRIES) {
                        WiFiP2pHelper.stateMachine.sendMessage2(NetworkEvent.onError.ordinal)
                    } else {
                        Thread.sleep(1000)
                    }
                }
            }
        }
    }

    private val stateMachine get() = WiFiP2pHelper.stateMachine
    private val acceptCounter get() = WiFiP2pHelper.acceptCounter
    private val socket1 get() = WiFiP2pHelper.socket1
    private val socket2 get() = WiFiP2pHelper.socket2
}
