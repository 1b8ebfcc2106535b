package unnamed

import android.content.Context
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener
import java.net.Socket

/**
 * Base of the clients that pull the peer's media over the media socket; running it starts it.
 */
abstract class MediaClient(val context: Context, val socket: Socket, val executor: IExecutionManager) : Runnable {

    override fun run() {
        start()
    }

    abstract fun start()

    abstract fun retrieveFile(contentType: ContentType, localPath: String, retrieveListener: IFtpFileRetrieveListener)

    abstract fun retrieveContacts(retrieveListener: IFtpFileRetrieveListener)
}
