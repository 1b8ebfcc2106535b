/*
 * Status block holding an integer error code and a message; ResponseEnvelope creates one with code
 * 0.
 */
package unnamed;

import com.squareup.moshi.Json;

public class ErrorStatus {

    @Json(name = "errorCode")
    private Integer errorCode = 0;
    @Json(name = "error")
    private String error;

    /**
     * Sets only the code; error stays null unless a parsed payload fills it.
     */
    public ErrorStatus(Integer errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     *
     * @return
     * The errorCode
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     *
     * @return
     * The error
     */
    public String getError() {
        return error;
    }
}
