/*
 * Enumerates notification modes, of which Notify is the only one.
 */
package unnamed

enum class NotifyMode {
    Notify
}
