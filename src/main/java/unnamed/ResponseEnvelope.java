/*
 * Top-level reply holding a list of result entries plus an ErrorStatus.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class ResponseEnvelope {

    @Json(name = "Results")
    private List<OperationResultEntry> results = null;
    @Json(name = "Status")
    private ErrorStatus status;

    /**
     * Starts with an empty list and status code 0, so addResult can append at once without a null
     * check.
     */
    public ResponseEnvelope() {
        this.results = new ArrayList<>();
        this.status = new ErrorStatus(0);
    }

    public void addResult(OperationResultEntry resultEntry)
    {
        this.results.add(resultEntry);
    }

}
