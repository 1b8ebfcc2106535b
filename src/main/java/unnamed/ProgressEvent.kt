/*
 * A mutable progress snapshot for one file; both byte counts default to zero.
 */
package unnamed

data class ProgressEvent(
    var totalBytes: Long = 0,
    var bytesTransferred: Long = 0,
    var fileName: String? = null,
    var fileId: String? = null,
    var contentTypeStr: String? = null
)
