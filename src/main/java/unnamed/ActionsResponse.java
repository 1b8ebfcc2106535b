/*
 * Moshi model for a reply whose "Actions" array becomes a list of OperationRequest items, null
 * when the key is absent.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.List;

public class ActionsResponse {

    @Json(name = "Actions")
    private List<OperationRequest> actions = null;

    /**
     *
     * @return
     * The actions
     */
    public java.util.List<OperationRequest> getActions() {
        return actions;
    }


}
