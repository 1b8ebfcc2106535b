package unnamed

import java.io.IOException

/**
 * Callback of the message protocol for received messages, errors and reconnection.
 */
interface MessageCallback {
    /**
     * When a message was received
     *
     * @param message
     */
    fun onReceive(message: SocketMessage)

    /**
     * When error occurred while communicating
     *
     * @param error
     */
    fun onError(error: String)

    /**
     * on connect or recover some issue
     */
    @Throws(IOException::class)
    fun connect()
}
