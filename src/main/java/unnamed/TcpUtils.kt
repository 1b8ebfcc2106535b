/*
 * Reads a kernel TCP buffer setting by running cat on the matching /proc/sys/net/ipv4 file through
 * ShellUtils and parsing the third tab-separated field. It falls back to a configured default when
 * the output has an unexpected shape.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config

object TcpUtils {
    private val TAG: String = "TcpUtils"

    fun getTcpValue(valueType: TcpValueType): Int {
        Bonsai.d(TAG, "getTcpValue")
        // Starts with the configured default so that every failure path returns it unchanged.
        var tcpValueBytes = when (valueType) {
            TcpValueType.RMEM -> Config.ConfigMembers.DefaultTcpRmemValue
            TcpValueType.WMEM -> Config.ConfigMembers.DefaultTcpWmemValue
        }

        var contentValue = when (valueType) {
            TcpValueType.RMEM -> ShellUtils.runCommand("cat /proc/sys/net/ipv4/tcp_rmem")
            TcpValueType.WMEM -> ShellUtils.runCommand("cat /proc/sys/net/ipv4/tcp_wmem")
        }

        contentValue[ShellUtils.StreamType.Input]?.let {
            // Expects one line of three tab-separated numbers, so "4096\t87380\t6291456" gives
            // 6291456.
            if (it.size == 1) {
                val line = it.first().split("\t")
                if (line.size == 3) {
                    try {
                        Bonsai.d(TAG, "getTcpValue: value read is " + line[2])
                        // trim drops any trailing whitespace or newline that follows the last
                        // field.
                        tcpValueBytes = line[2].trim().toInt()

                    } catch (ccE: ClassCastException) {
                        Bonsai.e(TAG, "getTcpValue: unable to cast from input line into int", ccE)
                    } catch (ioobE: IndexOutOfBoundsException) {
                        Bonsai.e(TAG, "getTcpValue: got index out of bounds!", ioobE)
                    }

                } else {
                    Bonsai.e(TAG, "getTcpValue: line param count is different from excepted (3)")
                }

            } else {
                Bonsai.e(TAG, "getTcpValue: line count of input stream is different from excepted (1)")
            }
        } ?: run { //means returned null
            Bonsai.e(TAG, "getTcpValue: input lines returned null")
            contentValue[ShellUtils.StreamType.Error]?.let { errorLines ->
                Bonsai.e(TAG, "getTcpValue: error stream data:\n")
                StringBuilder().also { textToLog ->
                    errorLines.forEach { line ->
                        textToLog.append(line + "\n")
                    }
                }.toString().also { textToLog ->
                    Bonsai.e(TAG, textToLog)
                }
            }
        }
        Bonsai.d(TAG, "getTcpValue: tcpValueBytes = $tcpValueBytes")
        return tcpValueBytes
    }

    enum class TcpValueType {
        RMEM,
        WMEM
    }
}
