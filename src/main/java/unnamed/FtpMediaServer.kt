package unnamed

import android.os.Bundle
import android.content.Context
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary
import com.velviria.medialibrary.com.cmc.ftp.IFTPCallback
import java.net.Socket

/**
 * Serves this device's media to an Android peer: an FTP session on the media socket, whose RMED
 * answers each type with the files the data layer lists for it.
 */
class FtpMediaServer(context: Context, socket: Socket) : SocketWorker(context, socket) {

    private val tag = "FtpMediaServer"
    @Volatile
    private var active = false

    override fun process() {
        val args = Bundle()
        args.putInt(FtpServerLibrary.BundleKey_OkIoReadFromFileSystemIntoSocket, Config.OkIoReadFromFileSystemIntoSocket)
        args.putInt(FtpServerLibrary.BundleKey_DefaultTimeoutMillis, Config.FtpImplDefaultTimeoutMillis)
        args.putInt(FtpServerLibrary.BundleKey_ConnectTimeoutMillis, Config.FtpImplConnectTimeoutMillis)
        args.putInt(FtpServerLibrary.BundleKey_OkIoBuffSizeBytes, Config.OkIoBuffSizeBytes)
        args.putLong(FtpServerLibrary.BundleKey_UpdateProgressRate, Config.ProgressRate.timeInternalMillis)
        args.putInt(FtpServerLibrary.BundleKey_TcpRmemMaxBytesValue, TcpUtils.getTcpValue(TcpUtils.TcpValueType.RMEM))
        args.putInt(FtpServerLibrary.BundleKey_TcpWmemMaxBytesValue, TcpUtils.getTcpValue(TcpUtils.TcpValueType.WMEM))
        args.putBoolean(FtpServerLibrary.BundleKey_OptimizeDataSocket, Config.OptimizeMediaDataSocket)
        args.putInt(FtpServerLibrary.BundleKey_SocketTimeoutMillis, Config.MediaDataSocketTimeoutMillis)
        args.putBoolean(FtpServerLibrary.BundleKey_TcpNoDelay, Config.MediaDataSocketTcpNoDelay)
        args.putBoolean(FtpServerLibrary.BundleKey_ReuseAddress, Config.MediaDataSocketReuseAddress)

        FtpServerLibrary.getInstance().init(context, socket, object : IFTPCallback {
            override fun onProgress(progress: Float, contentType: String?) {}

            override fun onFinished() {
                Bonsai.d(tag, "onFinished()")
                active = false
            }

            override fun onError(errorMessage: String?) {
                Bonsai.e(tag, "onError(): $errorMessage")
            }

            override fun getContentSize(): Map<String, Long> = emptyMap()

            override fun getPaths(contentTypeName: String): List<android.util.Pair<String, String>> {
                val contentType = ContentType.valueOf(contentTypeName)
                return BusinessFacade.getInstance()!!.getSelfContentPaths(arrayOf(contentType))[contentType]
                        ?: emptyList()
            }
        }, args)
        active = true
        FtpServerLibrary.getInstance().startServer()
    }

    override fun isActive(): Boolean = active

    /** The Android peer pulls each type with RMED, so nothing is pushed. */
    override fun send(message: ContentType, params: List<Pair<String, String>>) {
        Bonsai.d(tag, "send(): $message is served on request")
    }
}
