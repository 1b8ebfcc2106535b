/*
 * Moshi model of a session context: a session id and a peer id, read from lowercase keys.
 */
package unnamed;

import com.squareup.moshi.Json;

public class SessionInfo {

    @Json(name = "sessionId")
    private String sessionId;
    @Json(name = "peerId")
    private String peerId;

    public String getPeerId() {
        return peerId;
    }

    public String getSessionId() {
        return sessionId;
    }
    
}
