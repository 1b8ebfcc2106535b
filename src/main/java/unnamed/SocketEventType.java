/*
 * Kinds of socket and network-connection events, covering connect, disconnect, errors, timeouts
 * and reconnection.
 */
package unnamed;

public enum SocketEventType {

    SocketConnected,
    SocketDisconnected,
    SocketError,
    SocketConnectTimeout,
    SocketTransportError,
    SocketInitException,
    NetworkConnectionTimeout,
    NetworkConnectionInterrupted,
    NetworkConnectionReestablished,
    NetworkConnectionEstablished


}
