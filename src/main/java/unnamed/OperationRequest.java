/*
 * Moshi model of one requested action: a correlation id, the operation to perform, a list of
 * result invokers, and an optional screen in DynamicPrologue.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class OperationRequest {

    @Json(name = "CorrelationId")
    private String correlationId;
    @Json(name = "Operation")
    private OperationDefinition operation;
    /**
     * Starts as an empty list, and no getter exposes it.
     */
    @Json(name = "OperationResultInvokers")
    private List<Object> operationResultInvokers = new ArrayList<Object>();
    /**
     * The screen that getDynamicPrologue returns; null when DynamicPrologue is absent.
     */
    @Json(name = "DynamicPrologue")
    private Screen dynamicPrologue;


    /**
     *
     * @return
     * The correlationId
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     *
     * @return
     * The operation
     */
    public OperationDefinition getOperation() {
        return operation;
    }

    /**
     *
     * @return
     * The dynamicPrologue
     */
    public Screen getDynamicPrologue() {
        return dynamicPrologue;
    }

}
