/*
 * Base for a socket-bound transport of T that exposes incoming data as an Observable2 and reports
 * its connection state.
 */
package unnamed

import java.io.IOException
import java.net.Socket

abstract class AbstractTransport<T>(open var socket: Socket) {

    lateinit var sendQueueSubject: MessageSubject<T>
    lateinit var receiveQueueSubject: MessageSubject<T>

    @Throws(IOException::class)
    abstract fun createObservable() : Observable2<T>

    abstract fun terminate(): Boolean
    abstract fun isConnected() : Boolean
}
