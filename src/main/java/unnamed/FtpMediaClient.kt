package unnamed

import android.content.Context
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.FtpClientExtended
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.FtpRetrContactsRunnable
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.FtpRetrMediaRunnable
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener
import com.velviria.medialibrary.com.cmc.ftpclient.threadpool.FtpCmdThreadPool
import com.velviria.medialibrary.com.cmc.ftpclient.threadpool.IExecutorListener
import org.apache.commons.net.ftp.FTPCmd
import java.io.IOException
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Pulls an Android peer's media with an FTP client on the media socket; the peer's FTP session
 * answers each type with a tar stream.
 */
class FtpMediaClient(context: Context, socket: Socket, executor: IExecutionManager) :
        MediaClient(context, socket, executor) {

    private val tag = "FtpMediaClient"
    private val client = FtpClientExtended()
    private val loggedIn = CountDownLatch(1)

    /**
     * One control connection, so its commands run one at a time, and only after start logged in.
     */
    private val commandPool = FtpCmdThreadPool(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), 3)

    init {
        commandPool.addAExecuteListener(object : IExecutorListener {
            override fun onBeforeExecute(t: Thread, r: Runnable) {
                loggedIn.await()
            }

            override fun onAfterExecute(r: Runnable, t: Throwable?) {}
        })
    }

    override fun start() {
        try {
            client.setDefaultTimeout(Config.FtpImplDefaultTimeoutMillis)
            client.connect(socket)
            if (!client.login(Config.FtpImplUserName, Config.FtpImplPassword)) {
                Bonsai.e(tag, "start(): login refused: " + client.replyString)
            }
            client.setFileType(Config.FtpImplFileType)
            client.enterLocalPassiveMode()
        } catch (e: IOException) {
            Bonsai.e(tag, "start(): connecting the ftp client failed", e)
        } finally {
            loggedIn.countDown()
        }
    }

    override fun retrieveFile(contentType: ContentType, localPath: String, retrieveListener: IFtpFileRetrieveListener) {
        commandPool.execute(FtpRetrMediaRunnable(client, FTPCmd.RETRIEVE, retrieveListener, contentType.name, localPath))
    }

    override fun retrieveContacts(retrieveListener: IFtpFileRetrieveListener) {
        commandPool.execute(FtpRetrContactsRunnable(client, FTPCmd.RETRIEVE, ContentType.contacts.name, retrieveListener,
                "/sdcard/" + Config.CONTACTS_EXPORT_FILE_NAME))
    }
}
