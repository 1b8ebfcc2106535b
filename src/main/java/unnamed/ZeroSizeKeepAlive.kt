/*
 * Keep-alive that writes a zero length prefix to the socket once timeIntervalMillis pass without a
 * ping. start takes the output stream and schedules a one-shot task. Each ping cancels the timer
 * and schedules a fresh task, so one frame is sent only after a full quiet interval. terminate
 * cancels the timer. socketConnected is read once at construction and later changes only when a
 * task finds the socket closed or gone.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.Socket
import java.util.Timer
import java.util.TimerTask

 // Sends a single SocketMessage object with no payload.
 // This is actually sending a SocketMessage object with size equal to 0.
class ZeroSizeKeepAlive(private val socket: Socket,
                        private val timeIntervalMillis: Long) : KeepAlive {

    val tag = "KeepAliveImplZeroSize"
    private var pingTimer : Timer
    /**
     * start must run before ping, because schedulePingTask reads this lateinit stream.
     */
    private lateinit var outputStream: OutputStream
    private var socketConnected: Boolean

    init {
        pingTimer = Timer()
        socketConnected = socket.isConnected
    }

    override fun start() {
        Bonsai.d(tag, "start")
        outputStream = socket.getOutputStream()

        schedulePingTask()
    }

    override fun terminate() {
        Bonsai.d(tag, "terminate")
        pingTimer.cancel()
    }

    override fun ping() {
        Bonsai.d(tag, "ping - canceling timer")
        pingTimer.cancel()
        // A cancelled Timer rejects new tasks, so a fresh Timer is needed before rescheduling.
        pingTimer = Timer()
        schedulePingTask()
    }

    // schedule new ping task.
    private fun schedulePingTask() {
        Bonsai.d(tag, "schedulePingTask")
        if (socketConnected) {
            val pingTask = PingTask(WeakReference(socket), outputStream)
            pingTimer.schedule(pingTask, timeIntervalMillis)
        } else {
            Bonsai.e(tag, "schedulePingTask - socket is closed!")
        }
    }

    inner class PingTask(private val socketReference: WeakReference<Socket>,
                         private val outputStream: OutputStream) : TimerTask(){
        override fun run() {
            Bonsai.d(tag, "PerformPingTask - run - before sending keep alive msg")
            val socket: Socket? = socketReference.get()
            if (socket != null && !socket.isClosed) {
                // Only the zero length header is written, with no payload after it.
                val bytes: ByteArray = LengthPrefixCodec.instance.toBytes(0)
                outputStream.write(bytes)
                outputStream.flush()
                Bonsai.d(tag, "PerformPingTask - run - after sending keep alive msg")
            } else {
                Bonsai.e(tag, "PerformPingTask - socket is either null or closed! canceling keep alive mechanism...")
                // From here on, schedulePingTask only logs an error and schedules nothing.
                socketConnected = false
            }
        }
    }
}
