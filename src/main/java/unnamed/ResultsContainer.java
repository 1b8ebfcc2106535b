/*
 * Holds a list of result entries under "Results", starting empty; it has no methods to read or add
 * to it.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class ResultsContainer {

    @Json(name = "Results")
    private List<OperationResultEntry> results = new ArrayList<>();

}
