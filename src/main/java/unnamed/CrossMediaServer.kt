package unnamed

import android.content.Context
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.charset.Charset

/**
 * Sends this device's media to an iPhone peer as raw frames on the media socket, the form
 * CrossMediaClient reads: content type, id length, id, then the file's bytes.
 */
class CrossMediaServer(context: Context, socket: Socket) : SocketWorker(context, socket) {

    private val tag = "CrossMediaServer"

    override fun process() {
        Bonsai.d(tag, "process(): files are sent as the put runnables hand them in")
    }

    override fun isActive(): Boolean = socket.isConnected && !socket.isClosed

    @Throws(IOException::class)
    override fun send(message: ContentType, params: List<Pair<String, String>>) {
        val out = BufferedOutputStream(socket.getOutputStream(), Config.ServerSocketSendBuffSizeBytes)
        for ((id, path) in params) {
            val idBytes = id.toByteArray(Charset.defaultCharset())
            out.write(ByteBuffer.allocate(16).order(Config.CROSS_ENDIANESS)
                    .putLong(message.intValue.toLong()).putLong(idBytes.size.toLong()).array())
            out.write(idBytes)
            FileInputStream(path).use { it.copyTo(out) }
        }
        out.flush()
    }
}
