/*
 * Moshi model of one operation to run: a numeric code, string parameters, a timeout, a manual
 * flag, a friendly name, and values to decrypt or encrypt.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.Map;

public class OperationDefinition {

    /**
     * Boxed Long, so getOperationCode returns null when OperationCode is missing.
     */
    @Json(name = "OperationCode")
    private Long operationCode;
    @Json(name = "Parameters")
    private Map<String, String> parameters;
    @Json(name = "Timeout")
    private Long timeout;
    /**
     * Boxed, so getIsManual returns null when IsManual is absent; callers must check before
     * unboxing.
     */
    @Json(name = "IsManual")
    private Boolean isManual;
    
    /**
     * Typed as Object, so Moshi stores whatever JSON shape arrives (map, list, string or number);
     * no getter exposes this field or valuesToEncrypt.
     */
    @Json(name = "ValuesToDecrypt")
    private Object valuesToDecrypt = null;
    @Json(name = "ValuesToEncrypt")
    private Object valuesToEncrypt = null;
    
    @Json(name = "FriendlyName")
    private String friendlyName;

    /**
     *
     * @return
     * The friendlyName
     */
    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     *
     * @return
     * The operationCode
     */
    public Long getOperationCode() {
        return operationCode;
    }

    /**
     * 
     * @return
     *          True if this operation is manual
     */
    public Boolean getIsManual(){
        return isManual;
    }


    /**
     * Returns the parsed map itself, null when Parameters is absent.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     *
     * @return
     * The timeout
     */
    public Long getTimeout() {
        return timeout;
    }
}
