/*
 * Accepts the non-media client connection on serverSocket1, retrying after a one-second pause, and
 * reports it to the state machine. It holds the acceptCounter monitor for the whole loop, as
 * SocketTwoAcceptRunnable does, so the two accepts run one after the other and the later one sees
 * the counter at 2.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config

object SocketOneAcceptRunnable : Runnable {

    override fun run() {
        synchronized(WiFiP2pHelper.acceptCounter) {
            // The range is inclusive, so MAX_ACCEPT_RETRIES = 3 gives four attempts and onError is
            // sent only after the fourth fails. An accept timeout from the server socket's
            // soTimeout lands in the catch and counts as an attempt.
            for (i in 0..Config.ConfigMembers.MAX_ACCEPT_RETRIES) {
                try {
                    Bonsai.d(WiFiP2pHelper.TAG, "socket 1 accept")
                    WiFiP2pHelper.socket1 = WiFiP2pHelper.serverSocket1.accept()
                    WiFiP2pHelper.applySocketOptions(WiFiP2pHelper.socket1)
                    WiFiP2pHelper.bumpAcceptCounter()
                    Bonsai.d(WiFiP2pHelper.TAG, "socket 1 accepted")
                    val shouldWaitForMediaSocket = WiFiP2pHelper.mediaEnabled
                    // With media on, the pair is sent only by whichever accept finishes second; if
                    // socket 2 is still pending this just breaks and leaves the report to
                    // SocketTwoAcceptRunnable.
                    if (shouldWaitForMediaSocket && WiFiP2pHelper.acceptCounter.get() > 1) {
                        WiFiP2pHelper.stateMachine.sendMessage4(
                            NetworkEvent.onServerSocketAccept.ordinal, Pair(socket1, socket2)
                        )
                        break
                    } else if (!shouldWaitForMediaSocket) {
                        WiFiP2pHelper.stateMachine.sendMessage4(
                            NetworkEvent.onServerSocketAccept.ordinal,
                            WiFiP2pHelper.socket1
                        )
                    }
                    break
                } catch (t: Throwable) {
                    Bonsai.e(WiFiP2pHelper.TAG, "socketAccept: throwable thrown!", t)
                    if (i >= Config.ConfigMembers.MAX_ACCEPT_RETRIES) {
                        WiFiP2pHelper.stateMachine.sendMessage2(NetworkEvent.onError.ordinal)
                    } else {
                        Thread.sleep(1000)
                    }
                }
            }
        }
    }

    private val socket1 get() = WiFiP2pHelper.socket1
    private val socket2 get() = WiFiP2pHelper.socket2


}
