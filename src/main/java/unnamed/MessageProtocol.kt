/*
 * Runs a message transport over one socket. createObservable builds the receive subject, wraps the
 * socket's input in a MessageReceiver running on its own thread, and wraps its output in a
 * MessageSender fed by the send subject. The receiver reports back through the MessageCallback
 * methods, and onReceive pushes each message to the receive subject while the socket reports
 * connected. connect asks SocketRecoverManager for a new socket and swaps its streams into the
 * existing receiver and sender, so createObservable must have run first. terminate stops both
 * workers, interrupts the reader thread and closes the socket.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import java.io.IOException
import java.net.Socket

internal class MessageProtocol(socket: Socket, keepAliveImpl: KeepAlive) :
    AbstractTransport<SocketMessage>(socket),
    MessageCallback {
    /**
     * connect replaces this when a recovered socket arrives, and isConnected and terminate read
     * whichever socket is current.
     */
    override var socket: Socket = socket
    private val tag = "MessageProtocol"
    private lateinit var messageServer: MessageReceiver
    private lateinit var messageClient: MessageSender
    private val keepAliveImpl = keepAliveImpl
    private lateinit var mServerThread: Thread

    @Throws(IOException::class)
    override fun createObservable(): Observable2<SocketMessage> {
        val receiveQueue: MessageSubject<SocketMessage> = MessageSubject.create()
        this.receiveQueueSubject = receiveQueue
        // create server
        val inputStream = socket.getInputStream()
        messageServer = MessageReceiver(inputStream, this, keepAliveImpl)
        // create client
        val outputStream = socket.getOutputStream()
        messageClient = MessageSender(outputStream, this, this.sendQueueSubject)
        // start messageServer
        startServerLoop()
        return this.receiveQueueSubject
    }

    fun startServerLoop() {
        Bonsai.d(tag, "startServerLoop (different thread!!)")
        mServerThread = Thread (messageServer)
        mServerThread.start()
    }

    override fun onReceive(msg: SocketMessage) {
        if (socket.isConnected) this.receiveQueueSubject.onNext(msg)
        else
            Bonsai.e(tag, "onReceive: socket is closed (unable to send message: $msg)")
    }

    override fun isConnected(): Boolean = socket.isConnected

    override fun onError(error: String) {
        Bonsai.e(tag, "MessageProtocol onError")
    }

    override fun connect() {
        SocketRecoverManager.recoverSocket(
            socket,
            SocketFailureType.nonMediaSocketFailed,
            BusinessFacade.getInstance()?.mTransferRole!!,
            object : SocketListener {
                override fun onSocketReady(socket: Socket) {
                    // Rebinding the streams instead of building new workers keeps the running
                    // reader thread and the send subject wiring in place.
                    this@MessageProtocol.socket = socket
                    val inputStream = socket.getInputStream()
                    this@MessageProtocol.messageServer.inputStream = inputStream
                    val outputStream = socket.getOutputStream()
                    this@MessageProtocol.messageClient.outputStream = outputStream
                    BusinessFacade.getInstance()?.transferElement?.activeSession?.resumeActiveSession()
                }
            })
    }

    override fun terminate(): Boolean {
        Bonsai.d(tag, "terminate")
        // res becomes true only after the first close returns; the finally block sets it back to
        // false if the second close attempt throws.
        var res = false
        try {
            // If createObservable has not run, these lateinit workers are unset, so the access
            // throws and the Throwable branch logs it; the finally block still tries to close the
            // socket.
            messageServer.running = false
            messageClient.connected = false
            mServerThread.interrupt()
            socket.close()
            res = true
        } catch (ex: SecurityException) {
            Bonsai.e(tag, "terminate - security Exception!", ex)
        } catch (ex: IOException) {
            Bonsai.e(tag, "terminate - IO Exception!", ex)
        } catch (t: Throwable) {
            Bonsai.e(tag, "terminate - general throwable!", t)
        } finally {
            try {
                if (!socket.isClosed) {
                    Bonsai.e(tag, "terminate - finally block, socket is still open - attempting to close again...")
                    socket.close()
                }
            } catch (t: Throwable) {
                Bonsai.e(tag, "terminate - finally block, throwable (unable to shutdown protocol socket properly)", t)
                res = false
            }
        }
        return res
    }
}
