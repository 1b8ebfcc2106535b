package unnamed

interface IMediaTransferListener {
    fun onProgress(category: String, msg: String?, bytesTransfered: Long, bytesTotal: Long, attachment: String?): Unit
    fun onComplete(category: String, msg: String?, attachment: String?): Unit
    /**
     * The error may be null, so implementations must not assume a cause is present.
     */
    fun onError(error: Throwable?): Unit
    fun onStatus(category: String, msg: String?, attachment: String?): Unit
}
