/*
 * Lifecycle contract implemented by the zero-length and logging-only keep-alives.
 */
package unnamed

interface KeepAlive {
    fun start()
    fun terminate()
    fun ping()
}
