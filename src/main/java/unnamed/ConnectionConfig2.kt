/*
 * Holds a connection's MAC, SSID and password, with default values and a string form printing all
 * three fields.
 */
package unnamed

data class ConnectionConfig2(
    val mac: String = "0.0.0.0",
    val ssid: String = "0.0.0.0",
    val password:String = "1234"
){
    override fun toString(): String {
        return ("P2pConnectionConfig(") +
                ("mac=$mac, ") +
                ("ssid=$ssid, ") +
                ("password=$password)")
    }
}
