/*
 * Receives either a DownloadError result or a message object for a dispatched network call;
 * NetworkFacade passes it on, possibly null.
 */
package unnamed;

public interface NetworkCallback {
    void onResult(DownloadError result);
    void onMessage(Object result);

}
