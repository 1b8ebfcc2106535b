package unnamed

import com.dordefen.bonsai.Bonsai

/**
 * this class represents a basic socket message.
 *
 */
class SocketMessage(val size: Int, val data: ByteArray)
{
    /**
     * Holds a size and the raw bytes; size is stored apart and not checked against data.
     */
    private val tag = "SocketMessage"

    /**
     *  converts the message to string
     */
    override fun toString() : String
    {
        val sb = StringBuilder()
        try
        {
            // Decodes the bytes as UTF-8; if this fails, the failure is logged and an empty string
            // is returned.
            sb.append("msg : {size = $size, data = ${String(this.data, Charsets.UTF_8)}}")
        }
        catch(e: Exception)
        {
            Bonsai.e(tag,"toString() : unable to convert data to string!",e)
        }

        return sb.toString()
    }
}
