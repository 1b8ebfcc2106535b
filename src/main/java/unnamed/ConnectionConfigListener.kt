/*
 * Callback contract through which a ConnectionConfig2 is handed to a receiver.
 */
package unnamed

interface ConnectionConfigListener {
    fun onConfig(p2pConnectionConfig: ConnectionConfig2)
}
