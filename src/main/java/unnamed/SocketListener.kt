/*
 * Receives the new socket once recovery succeeds; it may throw IOException.
 */
package unnamed

import java.io.IOException
import java.net.Socket

interface SocketListener {
    @Throws(IOException::class)
    fun onSocketReady(socket: Socket)
}
