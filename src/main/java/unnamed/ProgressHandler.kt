/*
 * Delivers file transfer progress on the thread of the given looper. A sender posts a Message
 * whose what equals getWhat() and whose obj is a ProgressEvent, and handleMessage passes that
 * event's fields to the current listener. The listener can be set or cleared at any time; while
 * none is set, progress messages are consumed without effect.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dordefen.bonsai.Bonsai
import com.velviria.medialibrary.com.cmc.ftpclient.runnable.base.IFtpFileRetrieveListener

class ProgressHandler(looper: Looper) : Handler(looper) {

    companion object {
        private val progressWhat = 1
        fun getWhat(): Int {
            return progressWhat
        }
    }

    private val tag = "ProgressHandler"
    private var listener: IFtpFileRetrieveListener? = null

    fun setListener(listener: IFtpFileRetrieveListener) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == getWhat() && msg.obj != null) {
            try {
                // An obj of any other type throws here, and the catch only logs it.
                val progress = msg.obj as ProgressEvent
                listener?.onRetrieveFileProgress(
                    progress.fileId,
                    progress.fileName,
                    progress.bytesTransferred,
                    progress.totalBytes,
                    progress.contentTypeStr
                )
            } catch (ex: ClassCastException) {
                Bonsai.e(tag, "handleMessage: unable to case msg.obj to progress event")
            }
        }
        super.handleMessage(msg)
    }
}
