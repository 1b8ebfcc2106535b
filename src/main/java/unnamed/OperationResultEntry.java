/*
 * Result for one operation, built in code rather than parsed. The constructor binds it to a
 * correlation id, and setters fill in status, completion state, failure flag, result parameters
 * and prologue result. ResponseEnvelope.addResult collects these entries.
 */
package unnamed;

import com.squareup.moshi.Json;

public class OperationResultEntry {

    /**
     * Defaults to the string "0" until setCompletionState replaces it.
     */
    @Json(name = "CompletionState")
    private String completionState = "0";
    @Json(name = "CorrelationId")
    private String correlationId;
    @Json(name = "OperationResult")
    private OperationParameters operationResult;
    /**
     * Status starts at 0 and logicalFailure at false, so an entry sent without calling the setters
     * reports those values.
     */
    @Json(name = "Status")
    private Long status = 0l;
    @Json(name = "LogicalFailure")
    private Boolean logicalFailure = false;
    @Json(name = "DynamicPrologueResult")
    private PrologueResult dynamicPrologueResult;

    /**
     * Starts with an empty OperationParameters, so OperationResult is non-null unless
     * setOperationResult is later passed null.
     */
    public OperationResultEntry(String correlationId)
    {
        this.correlationId = correlationId;
        this.operationResult = new OperationParameters();
    }

    public void setOperationResult(OperationParameters operationResult) {
        this.operationResult = operationResult;
    }


    public void setStatus(Long status) {
        this.status = status;
    }


    public void setLogicalFailure(Boolean logicalFailure) {
        this.logicalFailure = logicalFailure;
    }


    public void setCompletionState(String completionState) {
        this.completionState = completionState;
    }

    /**
     * dynamicPrologueResult stays null unless this is called.
     */
    public void setDynamicPrologueResult (PrologueResult dynamicPrologueResult) {
        this.dynamicPrologueResult = dynamicPrologueResult;
    }
}
