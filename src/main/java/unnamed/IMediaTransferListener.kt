/*
 * Callbacks for fetching a file: completion, progress as bytes transferred out of a total, failure
 * of one file identified by id, and a general error with an optional throwable.
 */
package unnamed

interface IMediaTransferListener {
    fun handleFileRetrieved(fileId: String, fileName: String?, contentType: String?): Unit
    fun handleFileRetrieveProgress(fileId: String, fileName: String?, bytesTransferred: Long, totalBytes: Long, contentType: String?): Unit
    fun handleFileRetrieveFailed(fileId: String, fileName: String?, contentType: String?): Unit
    fun handleFileRetrieveError(e: Throwable?): Unit
}
