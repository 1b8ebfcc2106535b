/*
 * Runnable that reads framed messages from a socket input stream and passes each non-null one to a
 * MessageCallback. run starts the keep-alive, wraps the stream in an Okio buffer, and loops until
 * running is false or an error escapes. The finally block terminates the keep-alive whichever way
 * run exits. A closed stream or socket ends the loop quietly. Other IO errors are tolerated until
 * maxErrors, then reported through onError.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.squareup.moshi.Moshi
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import javax.inject.Inject
import kotlin.KotlinNullPointerException
import okio.BufferedSource
import okio.Okio

class MessageReceiver(var inputStream: InputStream,
                      private val messageCallBack: MessageCallback,
                      private val keepAlive: KeepAlive): Runnable {

    private lateinit var input: BufferedSource
    private var errorCount = 0
    /**
     * Set to false to stop the loop once the current read returns.
     */
    var running = true
    private val tag = "MessageServer"
    private val maxErrors = 3

    @Inject lateinit var moshi: Moshi

    /**
     * If the facade or its transfer component is null, nothing is injected and moshi stays
     * uninitialised.
     */
    init {
        // inject dependencies from the transfer component
        BusinessFacade.getInstance()?.mTransferComponent?.inject(this)
    }

    override fun run() {

        // start keep alive mechanism (in separate thread)
        Bonsai.d(tag, "run - before starting keep alive mechanism")
        keepAlive.start()
        Bonsai.d(tag, "run - after starting keep alive mechanism")
        try {
            input = Okio.buffer(Okio.source(inputStream))
            Bonsai.d(tag, "run - isAlive = $running")

            while (running) {
                try {
                    // The keep-alive is passed into the read; a null result is skipped and the
                    // loop reads again.
                    val message = input.readMessage(keepAlive)
                    if (message != null) {
                        messageCallBack.onReceive(message)
                    }


                } catch (e : EOFException) {
                    Bonsai.d(tag, "message socket closed")
                    // connect() is called on every read failure, whether the loop then stops or
                    // retries.
                    messageCallBack.connect()
                    running = false
                } catch (e : SocketException) {
                    Bonsai.d(tag, "message socket closed")
                    messageCallBack.connect()
                    running = false
                } catch (e: IOException) {
                    Bonsai.e(tag, "IOException in server loop!", e)

                    messageCallBack.connect()
                    // errorCount is never reset, so the count is total errors, not consecutive
                    // ones. With maxErrors 3, the first two IO errors loop again and the third
                    // rethrows.
                    errorCount++
                    if (errorCount >= maxErrors) {
                        Bonsai.e(tag, "IOException in server loop, exceeded max count for exceptions - breaking server loop", e)
                        // Caught by the outer IOException handler, which reports onError before
                        // finally runs.
                        throw e
                    }
                }
            }
        } catch (e: KotlinNullPointerException) {
            Bonsai.e(tag, "run - KotlinNullPointerException!", e)
            messageCallBack.onError("Error(NPE): in MessageServer run method")
        } catch (e: IOException) {
            Bonsai.e(tag, "run - IOException!", e)
            messageCallBack.onError("Error(IO): in MessageServer run method")
        }
        catch (e: Throwable) {
            Bonsai.e(tag, "run - Throwable!", e)
            messageCallBack.onError("Error(General throwable): in MessageServer run method")
        }
        finally {
            Bonsai.d(tag, "run - finally block")
            // Stops the keep-alive timer so no frames are written after reading ends.
            keepAlive.terminate()
        }

    }
}
