/*
 * Receives a key and its value; NetworkFacade registers it as a listener on the endpoint for an
 * event.
 */
package unnamed;

public interface KeyValueCallback {
    public void onValue(String key, Object value);
}
