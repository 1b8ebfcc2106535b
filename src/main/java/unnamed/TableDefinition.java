/*
 * Moshi model of a table: an id and its ContentRow list, which is null when Rows is absent.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.List;

public class TableDefinition {

    @Json(name = "ID")
    private String id;
    @Json(name = "Rows")
    private List<ContentRow> rows = null;

    public String getId() {
        return id;
    }

    public List<ContentRow> getRows() {
        return rows;
    }

}
