/*
 * Tells SocketRecoverManager whether to only pause, or to run full recovery.
 */
package unnamed

enum class SocketFailureType {
    nonMediaSocketFailed, mediaSocketFailed
}
