/*
 * Holds only the ConnectionType enum, whose single value is USB.
 */
package unnamed;

public class SocketServerFactory {

	private final String tag = "SocketServerFactory";

	public enum ConnectionType {
		USB
	}

}
