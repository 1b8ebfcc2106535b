/*
 * Map of result parameters keyed by integer, written out under "Parameters". The constructor
 * starts it empty, and putParameter adds entries.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.HashMap;
import java.util.Map;

public class OperationParameters {

    @Json(name = "Parameters")
    private Map<Integer, ResultParameter> parameters;

    public OperationParameters()
    {
        this.parameters = new HashMap<>();
    }

    /**
     * A repeated key replaces the earlier parameter, as HashMap.put does.
     */
    public void putParameter(Integer key, ResultParameter param)
    {
        parameters.put(key, param);
    }

}
