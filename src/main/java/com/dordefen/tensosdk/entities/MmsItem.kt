/*
 * Holds one MMS message's fields and optional arrays of its addresses and parts. A data class
 * compares array properties by reference, so equals and hashCode are written by hand. This lets
 * two items with the same contents match, which set and map lookups rely on.
 */
package com.dordefen.tensosdk.entities

data class MmsItem(
    var id: String,
    var date: Long,
    var dateSent: Long,
    var msgBox: Int,
    var read: Int,
    var seen: Int,
    var subject: String,
    var subjectCharset: Int,
    var contentType: String,
    var contentLocation: String,
    var expiry: Long,
    var messageClass: String,
    var messageType: Int,
    var messageVersion: Int,
    var messageSize: Int,
    var messagePrioriy: Int,
    var addresses: Array<MmsAddress>? = null,
    var parts: Array<MmsPart>? = null
) {
    // Equality leaves out id and compares the arrays by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other class before the cast below, so that cast cannot fail.
        if (javaClass != other?.javaClass) return false

        other as MmsItem

        if (date != other.date) return false
        if (dateSent != other.dateSent) return false
        if (msgBox != other.msgBox) return false
        if (read != other.read) return false
        if (seen != other.seen) return false
        if (subject != other.subject) return false
        if (subjectCharset != other.subjectCharset) return false
        if (contentType != other.contentType) return false
        if (contentLocation != other.contentLocation) return false
        if (expiry != other.expiry) return false
        if (messageClass != other.messageClass) return false
        if (messageType != other.messageType) return false
        if (messageVersion != other.messageVersion) return false
        if (messageSize != other.messageSize) return false
        if (messagePrioriy != other.messagePrioriy) return false
        // This comparison is null-safe: two null arrays match, but null never matches an empty
        // array. Elements must be equal and in the same order, and each is compared through its
        // own equals, such as MmsPart's.
        if (!addresses.contentEquals(other.addresses)) return false
        if (!parts.contentEquals(other.parts)) return false

        return true
    }

    /**
     * Uses exactly the fields that equals checks, so equal items always share a hash. Items that
     * differ only in id therefore hash alike, and a HashSet keeps just one of them.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + dateSent.hashCode()
        // Int fields are added as they are, since an Int hashes to its own value.
        result = 31 * result + msgBox
        result = 31 * result + read
        result = 31 * result + seen
        result = 31 * result + subject.hashCode()
        result = 31 * result + subjectCharset
        result = 31 * result + contentType.hashCode()
        result = 31 * result + contentLocation.hashCode()
        result = 31 * result + expiry.hashCode()
        result = 31 * result + messageClass.hashCode()
        result = 31 * result + messageType
        result = 31 * result + messageVersion
        result = 31 * result + messageSize
        result = 31 * result + messagePrioriy
        // A null array adds 0, while an empty array adds its content hash of 1, so null and empty
        // give different results.
        result = 31 * result + (addresses?.contentHashCode() ?: 0)
        result = 31 * result + (parts?.contentHashCode() ?: 0)
        return result
    }
}
