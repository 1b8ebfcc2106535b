/*
 * Reads and writes length-prefixed messages on okio streams: an 8-byte length, then that many
 * payload bytes. readMessage decodes the prefix with LengthPrefixCodec, pings the keep-alive and
 * collects the payload in a Buffer before wrapping it in a SocketMessage. writeMessage encodes the
 * length through the caller's sizeBuffer and sends the payload in chunks.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import java.io.EOFException
import java.net.ProtocolException

private var logTag: String = "StreamExtension"

internal fun BufferedSource.readMessage(keepAlive: KeepAlive): SocketMessage? {
    var totalRead = 0L
    Bonsai.d(logTag, "readMessage")

    // 8-byte length prefix
    val dataLengthBytes: ByteArray = this.readByteArray(8)

    val dataLength: Long = LengthPrefixCodec.instance.toLong(dataLengthBytes)
    Bonsai.d(logTag, "readMessage: startServerLoop int = $dataLength")
    keepAlive.ping()
    // A zero length returns null rather than an empty message. Lengths outside Int range are
    // rejected because SocketMessage is built with the length converted to Int.
    if (dataLength == 0L) return null
    if (dataLength < 0L || dataLength > Int.MAX_VALUE.toLong()) {
        Bonsai.e(logTag, "readMessage: invalid data length $dataLength")
        throw ProtocolException("Invalid message length: $dataLength")
    }
    val buffer = Buffer()
    do {
        // A read can return fewer bytes than requested, so each pass asks only for the remaining
        // count until the full length is buffered.
        val singleRead = this.read(buffer, dataLength - totalRead)
        if (-1L == singleRead) {
            Bonsai.d(logTag, "readMessage: got -1 bytes read!")
            break
        } else {
            totalRead += singleRead
        }
    } while (totalRead < dataLength)
    // On early end of stream no short payload is returned; the read ends with EOFException.
    if (dataLength != totalRead) {
        Bonsai.e(logTag, "readMessage: Inconsistent data sizes!!!!")
        throw EOFException("Expected $dataLength bytes but stream ended after $totalRead")
    }
    val dataLengthInt = dataLength.toInt()
    val inputDataBytes: ByteArray = buffer.readByteArray(totalRead)

    return SocketMessage(dataLengthInt, inputDataBytes)
}

internal fun BufferedSink.writeMessage(message: SocketMessage, sizeBuffer: Buffer, defaultBufferSize: Int) {
    // 8-byte length prefix, then the payload in full chunks and a final remainder
    sizeBuffer.write(LengthPrefixCodec.instance.toBytes(message.data.size.toLong()))
    this.write(sizeBuffer, 8)
    this.emit()
    var chunksWritten = 0
    // defaultBufferSize must be positive. Example: 10 bytes with size 4 give two full chunks at
    // offsets 0 and 4, then a 2-byte remainder from offset 8.
    for (i in 0 until (message.data.size / defaultBufferSize)) {
        chunksWritten = i + 1
        this.write(message.data, i * defaultBufferSize, defaultBufferSize)
        this.emit()
    }
    this.write(
        message.data,
        chunksWritten * defaultBufferSize, message.data.size - chunksWritten * defaultBufferSize
    )
    this.flush()
}
