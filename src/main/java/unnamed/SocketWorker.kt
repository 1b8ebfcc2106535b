/*
 * Base for runnables tied to one socket and context. Running a worker just calls process, and
 * subclasses also report whether they are active and send content with key-value parameters.
 */
package unnamed

import android.content.Context
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import java.io.IOException
import java.net.Socket
import kotlin.Pair

abstract class SocketWorker(val context: Context, val socket: Socket) : Runnable {

    override fun run() {
        process()
    }

    abstract fun process()
    abstract fun isActive(): Boolean

    @Throws(IOException::class)
    abstract fun send(message: ContentType, params: List<Pair<String, String>>)
}
