/*
 * Read-only envelope that Moshi fills from the context, status and data members, exposing session
 * info, error status and the actions payload.
 */
package unnamed;

import com.squareup.moshi.Json;

public class ResponseEnvelope2 {
    @Json(name = "context")
    private SessionInfo context;
    @Json(name = "status")
    private ErrorStatus status;
    @Json(name = "data")
    private ActionsResponse data;


    public SessionInfo getContext() {
        return context;
    }

    public ErrorStatus getStatus() {
        return status;
    }

    public ActionsResponse getData() {
        return data;
    }
}
