package unnamed

/**
 * Only one strategy exists, so the when in KeepAliveComponent covers every case.
 */
enum class KeepAliveType {
    KeepAliveZeroLength // keep alive is accomplished
    // by sending a SocketMessage object with length equal to zero.
}
