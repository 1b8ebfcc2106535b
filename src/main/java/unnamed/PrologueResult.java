/*
 * Setter-only holder for a prologue outcome: a type, a features string and the selected value,
 * serialized under lowercase keys.
 */
package unnamed;

import com.squareup.moshi.Json;

public class PrologueResult {

    @Json(name = "type")
    private String type;
    @Json(name = "features")
    private String features;
    @Json(name = "selectedValue")
    private String selectedValue;

    public void setType(String type) {
        this.type = type;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setFeatures(String features) {
        this.features = features;
    }
}
