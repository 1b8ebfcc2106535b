/*
 * Runs a shell command through Runtime.exec and returns its standard output and standard error as
 * lists of lines, keyed by StreamType.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ShellUtils {
    private val TAG: String = "ShellUtils"

    /**
     * Standard output is read to its end before the error stream is read. On an IOException the
     * map holds only what was stored so far, possibly neither key. The exit code is not checked.
     */
    fun runCommand(cmd: String): Map<StreamType, ArrayList<String>> {
        val result: MutableMap<StreamType, ArrayList<String>> = HashMap()
        try {
            val runtime = Runtime.getRuntime()
            val proc = runtime.exec(cmd)
            val inputStream = proc.inputStream
            val errorStream = proc.errorStream
            var stringBuilder: ArrayList<String>? = ArrayList()
            BufferedReader(InputStreamReader(inputStream)).lineSequence().forEach {
                stringBuilder!!.add(it)
            }
            result[StreamType.Input] = stringBuilder!!
            stringBuilder = ArrayList()
            BufferedReader(InputStreamReader(errorStream)).lineSequence().forEach {
                stringBuilder.add(it)
            }
            result[StreamType.Error] = stringBuilder
        } catch (e: IOException) {
            Bonsai.e(TAG, "io exception thrown during read from cmd!", e)
        }
        return result
    }

    enum class StreamType {
        Input,
        Error
    }
}
