package unnamed

import java.util.Locale

/**
 * Formats a byte count for display in 1024 steps, e.g. 1536 -> "1.5 KB".
 */
class SizeFormatter private constructor() {

    fun format(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    companion object {
        private val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val instance = SizeFormatter()
    }
}
