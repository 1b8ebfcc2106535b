/*
 * Writes outgoing SocketMessages to a socket output stream by subscribing to a shared
 * MessageSubject as soon as it is constructed. Each emission is written through an Okio sink in
 * chunks of SEND_CHUNK_SIZE_BYTES, using one reused Buffer. Messages that arrive while connected
 * is false are logged and dropped. Null-pointer and general exceptions go to the callback's
 * onError, while an IOException is only logged and the subscription continues.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import java.io.IOException
import java.io.OutputStream
import kotlin.KotlinNullPointerException
import okio.Buffer
import okio.BufferedSink
import okio.Okio
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class MessageSender(var outputStream: OutputStream,
                    val messageCallBack: MessageCallback,
                    var subject: MessageSubject<SocketMessage>) {

    var connected: Boolean = false
    private lateinit var output: BufferedSink
    /**
     * Holds the subject subscription made in subscribe.
     */
    private var disposables = CompositeDisposable()
    val tag = "MessageClient"

    init {
        subscribe()
    }

    private var buffer = Buffer()

    private fun subscribe() {
        // Set true here; nothing in this class clears it.
        connected = true

        output = Okio.buffer(Okio.sink(outputStream))

        disposables.add(
                subject.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribeWith(object : DisposableObserver<SocketMessage>() {
                            override fun onNext(message: SocketMessage) {
                                try {
                                    if (connected) {
                                        // A new SocketMessage with the same size and data is
                                        // written instead of the emitted instance.
                                        output.writeMessage(
                                                SocketMessage(message.size, message.data),
                                                buffer,
                                                Config.ConfigMembers.SEND_CHUNK_SIZE_BYTES)
                                    } else {
                                        Bonsai.e(tag, "onNext: got send msg: ${message}, but socket is closed! (ignoring send msg)")
                                    }

                                } catch (e: KotlinNullPointerException) {
                                    messageCallBack.onError("Error(KotlinNullPointerException): in MessageServer run method")
                                } catch (e: IOException) {
                                    Bonsai.e(tag, "Error(IOException): in MessageServer run method", e)
                                } catch (e: Exception) {
                                    messageCallBack.onError("Error(Exception): in MessageServer run method")
                                }
                            }

                            // An error from the subject ends this subscription, so later messages
                            // on the subject are not written.
                            override fun onError(e: Throwable) {
                                Bonsai.d(tag, "onError: e = ${e}")
                            }

                            override fun onComplete() {
                                Bonsai.d(tag, "onComplete()")
                            }

                        })
        )
    }
}
