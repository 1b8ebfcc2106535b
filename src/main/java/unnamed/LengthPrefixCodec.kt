package unnamed

/**
 * The 8-byte length prefix of every control-socket frame, little-endian like the SDK's other
 * long codec (ContactsSqlUtils), which does the work.
 */
class LengthPrefixCodec private constructor() {
    fun toBytes(value: Long): ByteArray = ContactsSqlUtils.toBytes(value)

    fun toLong(bytes: ByteArray): Long = ContactsSqlUtils.toLong(bytes)

    companion object {
        val instance = LengthPrefixCodec()
    }
}
