/*
 * Pair of an integer result status and a string value, emitted as ResultStatus and Value; both are
 * set only in the constructor.
 */
package unnamed;

import com.squareup.moshi.Json;

public class ResultParameter {

    @Json(name = "ResultStatus")
    private Integer resultStatus;
    @Json(name = "Value")
    private String value;

    public ResultParameter(Integer resultStatus, String value)
    {
        this.resultStatus = resultStatus;
        this.value = value;
    }
}
