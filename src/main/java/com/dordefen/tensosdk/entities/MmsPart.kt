/*
 * Holds one MMS part's metadata, its text and optional raw bytes in extraData. equals and hashCode
 * are written by hand so that parts with identical bytes compare equal even when the arrays are
 * distinct objects. MmsItem relies on this when it compares its parts array by content.
 */
package com.dordefen.tensosdk.entities

data class MmsPart(
    var seq: Int,
    var name: String,
    var charset: String,
    var fileName: String,
    var contentDisposition: String,

    var contentID: String,

    var contentLocation: String,
    var contentType: String,
    var text: String,
    var extraData: ByteArray? = null
) {
    // extraData is compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MmsPart

        if (seq != other.seq) return false
        if (name != other.name) return false
        if (charset != other.charset) return false
        if (fileName != other.fileName) return false
        if (contentDisposition != other.contentDisposition) return false
        if (contentID != other.contentID) return false
        if (contentLocation != other.contentLocation) return false
        if (contentType != other.contentType) return false
        if (text != other.text) return false
        // Two null arrays count as equal, but a null array never matches an empty one.
        if (!extraData.contentEquals(other.extraData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seq
        result = 31 * result + name.hashCode()
        result = 31 * result + charset.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + contentDisposition.hashCode()
        result = 31 * result + contentID.hashCode()
        result = 31 * result + contentLocation.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + text.hashCode()
        // The nullable contentHashCode gives 0 for null, which keeps the hash consistent with the
        // null handling in equals.
        result = 31 * result + extraData.contentHashCode()
        return result
    }
}
