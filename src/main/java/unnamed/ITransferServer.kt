/*
 * Minimal server lifecycle: start, which may throw IOException, and stop.
 */
package unnamed

import java.io.IOException

interface ITransferServer {
    @Throws(IOException::class)
    fun start(): Unit
    fun stop(): Unit
}
