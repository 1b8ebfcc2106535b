/*
 * Receives a sequence of files from a peer over an already connected socket and writes them into
 * one local directory. retrieveFile tunes the socket and then loops. Each item starts with an
 * 8-byte content type code, an 8-byte session id length and the id bytes. The type and id look up
 * the item's name and size in the transfer server manager, and exactly that many bytes are then
 * copied into a file. While a file is copied, a TimerTask posts progress messages to a handler on
 * a dedicated HandlerThread. The loop stops once the count of written items reaches the session
 * map size, or earlier on a malformed header.
 */
package unnamed

import android.content.Context
import android.os.HandlerThread
import android.os.SystemClock
import android.text.TextUtils
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Timer
import java.util.TimerTask
import kotlin.io.FileAlreadyExistsException

/**
 * This class holds the logic for retrieving files from another device from CrossServer.
 */
internal class CrossMediaClient(context: Context, socket: Socket, executor: IExecutionManager) :
        MediaClient(context, socket, executor) {

    private val tag: String = "CrossMediaClientImpl"
    /**
     * Gives progressHandler its own looper, so progress messages are handled apart from the thread
     * that reads the socket.
     */
    private val handlerThread: HandlerThread = HandlerThread(tag)
    private val progressHandler: ProgressHandler
    /**
     * One Timer runs the progress task of every item; only the current item's task is held in
     * progressTask.
     */
    private val timer: Timer = Timer()
    private var progressTask: TimerTask? = null

    /**
     * Does nothing; files are received only when retrieveFile is called.
     */
    override fun start() {}

    init {
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        handlerThread.start()
        progressHandler = ProgressHandler(handlerThread.getLooper())
    }

    /**
     * Blocks the calling thread until every expected item is written, a header is malformed or an
     * exception escapes, such as an IOException from readContentType or a SocketTimeoutException
     * from a read.
     */
    override fun retrieveFile(contentType: ContentType, localPath: String, retrieveListener: IFtpFileRetrieveListener) {
        // Both casts throw if the facade is missing or holds another transfer element or server
        // manager type.
        var transferServerManager =
                (BusinessFacade.instance?.transferElement as TransferElement)
                    .serverManager as TransferServerManager
        // With a read timeout, a stalled peer ends a blocking read with SocketTimeoutException
        // instead of hanging forever.
        socket.soTimeout = Config.ConfigMembers.ClientSocketReadTimeout
        socket.tcpNoDelay = true
        socket.receiveBufferSize = TcpUtils.getTcpValue(TcpUtils.TcpValueType.RMEM)
        socket.sendBufferSize = TcpUtils.getTcpValue(TcpUtils.TcpValueType.WMEM)
        socket.reuseAddress = true
        socket.trafficClass = 24 // Low Delay + high throughput
        // Ranks bandwidth above connection time and latency.
        socket.setPerformancePreferences(0, 0, 1)
        val stream = socket.getInputStream()
        var counter = 0
        var end = false
        // Reused for both 8-byte header fields: the content type code and the id length.
        val l = ByteArray(8)
        var bytesSentInt: Int
        var contentValue: Int
        var folderSize: Int
        var buff: ByteArray
        val directory = File(localPath)
        // A path that exists as a plain file is reported to the listener as
        // FileAlreadyExistsException.
        if (directory.exists() && !directory.isDirectory) {
            retrieveListener.onRetrieveFileGeneralError(FileAlreadyExistsException(directory))
        }
        // mkdirs also creates missing parents; if the directory neither exists nor can be created,
        // the error branch at the end reports it.
        if (directory.exists() || directory.mkdirs()) {

            while (!end) {
                // This shadows the contentType parameter, so every lookup below uses the type read
                // from the stream rather than the argument.
                val contentType = readContentType(stream, l)
                // The !! throws NullPointerException when the manager has no item map for this
                // type.
                val sessionItemMap = transferServerManager.getSessionTransferItems(contentType)!!
                // Recomputed for each item, so the stop condition below uses the map of the latest
                // type read.
                folderSize = sessionItemMap.keys.size

                // Pauses once for 100 ms when nothing is buffered, then reads anyway; readFully
                // still blocks until data, end of stream or timeout.
                if (stream.available() < 1) {
                    Bonsai.d(tag, "no bytes available")
                    Thread.sleep(100)
                }

                // Fewer than 8 bytes means the stream ended; continue returns to readContentType,
                // which then throws.
                bytesSentInt = readFully(stream, l)
                if (bytesSentInt < l.size) {
                    Bonsai.d(tag, "no stream to read ID size")
                    Thread.sleep(100)
                    continue
                }


                // The long is read in CROSS_ENDIANESS byte order and narrowed to Int, which keeps
                // only its low 32 bits; for example 4294967301 (2^32 + 5) becomes 5.
                contentValue = ByteBuffer.wrap(l).order(Config.ConfigMembers.CROSS_ENDIANESS).getLong().toInt()
                // Only id lengths 1 through 50 are accepted; any other value ends retrieveFile
                // with a log entry and no listener call.
                if (contentValue < 1) {
                    Bonsai.d(tag, "no stream to read ID")
                    return
                } else if (contentValue > 50 || contentValue < 0) {
                    Bonsai.d(tag, "bizzare idLength=$contentValue")
                    return
                }
                // Sized to the exact id length, so readFully stops at the end of the id and never
                // consumes the next field.
                buff = ByteArray(contentValue)
                bytesSentInt = readFully(stream, buff)
                if (bytesSentInt < contentValue) {
                    Bonsai.d(tag, "no stream to read")
                    return
                }
                // Decoded with the platform default charset; the result must match the id the
                // manager stored for this type.
                val sessionId = String(buff, Charset.defaultCharset())
                // From here buff is the receive buffer for file data.
                buff = ByteArray(Config.ConfigMembers.ClientSocketReceiveBuffSizeBytes)
                // Captured by the TimerTask below, which reads it on the timer thread while the
                // copy loop advances it.
                var bytesTransferred = 0L
                // May be null; the progress task then reports size 0 and an empty name.
                val item = transferServerManager.getSessionTransferItem(contentType, sessionId)
                progressTask = object : TimerTask() {
                    override fun run() {
                        val fileSize = if (item?.totalSizeBytes == null) 0L else item?.totalSizeBytes
                        val name = if (TextUtils.isEmpty(item?.name)) "" else item?.name
                        sendProgress(fileSize!!, bytesTransferred, contentType.toString(), name!!, sessionId)
                    }
                }
                // The listener is set before the task is scheduled, so the first progress message
                // has somewhere to go.
                progressHandler.setListener(retrieveListener)
                // A new task is scheduled per item; it is cancelled when the file transfer ends or
                // fails, or on a bad file name.
                timer.scheduleAtFixedRate(progressTask, Config.ConfigMembers.ProgressRate.timeInternalMillis, Config.ConfigMembers.ProgressRate.timeInternalMillis)
                val start = SystemClock.elapsedRealtime()
                if (null != item && null != item.totalSizeBytes) {
                    // Only items with a known size are counted; for example, with folderSize 3 the
                    // third written item sets end, and its file is still copied before the loop
                    // exits.
                    if (++counter >= folderSize) end = true
                    Bonsai.d(tag, "Downloading " + item.name)
                    val file = File(directory, item.name)
                    // Names such as "../x" or an empty name resolve outside the directory or to
                    // the directory itself and are rejected.
                    if (!isInsideDirectory(directory, file)) {
                        progressHandler.clearListener()
                        progressTask?.cancel()
                        retrieveListener.onRetrieveFileGeneralError(IOException("invalid file name ${item.name}"))
                        return
                    }
                    // Replaces any existing file with the same name.
                    val fileOutputStream = FileOutputStream(file)

                    var maxBatchSize: Int = Config.ConfigMembers.ClientSocketReceiveBuffSizeBytes
                    // Each read is capped at the buffer size and then at the bytes left, so the
                    // next item's header is never consumed; for example, 10000 bytes with a
                    // 4096-byte buffer are read as at most 4096, 4096 and 1808.
                    var sizeToGet: Long = maxBatchSize.toLong()
                    val endSize: Long = item.totalSizeBytes!!
                    var loops = 0
                    // Same capacity as buff and emptied after every write, so the bytes of any
                    // single read always fit.
                    val byteBuffer = ByteBuffer.allocate(Config.ConfigMembers.ClientSocketReceiveBuffSizeBytes)
                    val chan = fileOutputStream.channel
                    var lastWriteTime = 0L
                    try {
                    while (bytesTransferred < endSize) {
                        if (endSize - bytesTransferred < sizeToGet)
                            sizeToGet = endSize - bytesTransferred
                        bytesSentInt = stream.read(buff, 0, sizeToGet.toInt())
                        // On end of stream read returns -1, so the transfer is reported as failed.
                        if (bytesSentInt < 0) {
                            Bonsai.d(tag, "read -1")
                            retrieveListener.onRetrieveFileGeneralError(IOException("connection closed while receiving ${item.name}"))
                            return
                        }
                        bytesTransferred += bytesSentInt
                        byteBuffer.put(buff, 0, bytesSentInt)
                        // The position is nonzero after any read that returned bytes, so each
                        // chunk goes to the file right away.
                        if (byteBuffer.position() != 0 || bytesTransferred >= endSize) {
                            // currentThreadTimeMillis measures this thread's CPU time, so
                            // lastWriteTime sums CPU time spent in writes rather than wall time.
                            val lastThreadTime =  SystemClock.currentThreadTimeMillis()
                            // flip makes the staged bytes readable for chan.write; clear then
                            // resets the position to 0 for the next put.
                            byteBuffer.flip()
                            chan.write(byteBuffer)
                            byteBuffer.compact()
                            val timeDiff = SystemClock.currentThreadTimeMillis() - lastThreadTime
                            lastWriteTime += timeDiff
                            byteBuffer.clear()
                        }
                        // Counts reads, so the log can report the average chunk size.
                        loops++
                    }
                    } finally {
                    // Runs on normal completion, on the end-of-stream return and on any exception,
                    // so progress stops and the file is closed in every case.
                    progressHandler.clearListener()
                    progressTask?.cancel()
                    chan.close()
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    }
                    // Reached only after every byte of the item arrived; it reports the item's
                    // originalId and path, not the local file.
                    retrieveListener.onRetrieveFileFinished(item.originalId, item.path, contentType.toString())
                    // Integer division gives whole seconds; for example, 2500 ms becomes 2.
                    val timeTaken = (SystemClock.elapsedRealtime() - start) / 1000
                    // if transfer took a second or two we don't want 0 results so we cast
                    // first to double then divide by time
                    val speedStr = String.format("%.2f MBps", endSize / timeTaken.toDouble() / (1000 * 1000))
                    // The size shown in MB divides by 1024*1024, while the speed divides by
                    // 1000*1000.
                    Bonsai.d(tag, "file " + item.path + " size = " + (endSize / (1024 * 1024)) + " mb" + " took " + timeTaken + "s" + " speed " + speedStr + " average chunk size = " + (if (loops > 0) endSize / loops else 0L) + " fileIO=" + lastWriteTime + "ms")
                } else {
                    // No data is read for an unknown item and counter is unchanged; the loop goes
                    // on to the next header.
                    Bonsai.d(tag, "sessionItem size is null")
                }
            }
        } else {
            retrieveListener.onRetrieveFileGeneralError(IOException("could not create parent directory $directory"))
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and the trailing separator keeps "/a/dl2/x"
     * from matching the directory "/a/dl". The length check rejects the directory itself.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val basePath = directory.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val filePath = file.canonicalPath
        return filePath.startsWith(prefix) && filePath.length > prefix.length
    }

    /**
     * Repeats read until b is full; the count is below b.size only when the stream ended, while
     * socket timeouts surface as exceptions from read.
     */
    private fun readFully(stream: InputStream, b: ByteArray): Int {
        var n = 0
        while (n < b.size) {
            val r = stream.read(b, n, b.size - n)
            if (r < 0) break
            n += r
        }
        return n
    }

    private fun readContentType(stream: InputStream, l: ByteArray): ContentType {
        // A read that ends before all 8 bytes arrive throws, so stale bytes are never decoded.
        val bytesSentInt = readFully(stream, l)
        if (bytesSentInt < l.size) {
            Bonsai.d(tag, "no stream to read ID size")
            throw IOException("stream ended before the content type was read")
        }
        // Decoded in the same byte order as the id length.
        val contentValue = ByteBuffer.wrap(l).order(Config.ConfigMembers.CROSS_ENDIANESS).getLong().toInt()

        Bonsai.d(tag, "contentValue $contentValue")

        // 6 means photos and 7 videos; any other value falls back to contacts after a 100 ms
        // pause.
        val contentType = when (contentValue) {
            6 -> ContentType.photos
            7 -> ContentType.videos
            else -> {
                Bonsai.d(tag, "no stream to read ID size")
                Thread.sleep(100)
                ContentType.contacts
            }
        }

        Bonsai.d(tag, "contentType $contentType")
        return contentType
    }

    /**
     * Contacts are always written under the fixed "/sdcard/" directory, but retrieveFile takes the
     * type of each item from the stream.
     */
    override fun retrieveContacts(retrieveListener: IFtpFileRetrieveListener) {
        retrieveFile(ContentType.contacts, "/sdcard/", retrieveListener)
    }

    /**
     * Runs on the timer thread; it packs the values into a ProgressEvent and posts it with
     * ProgressHandler's what code to the handler thread.
     */
    private fun sendProgress(filetotalSide: Long, bytesTransferred: Long, contentTypeStr: String, fileName: String, fileId: String) {
        val msg = progressHandler.obtainMessage()
        msg.what = ProgressHandler.getWhat()
        msg.obj = ProgressEvent(filetotalSide, bytesTransferred, fileName, fileId, contentTypeStr)
        progressHandler.sendMessage(msg)
    }
}
