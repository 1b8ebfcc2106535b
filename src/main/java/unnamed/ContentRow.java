/*
 * Moshi model of one table row: a key/value pair with an optional image URL and id, a structured
 * value parsed as IndicationResult, and a nested ContentSelection.
 */
package unnamed;

import com.squareup.moshi.Json;

public class ContentRow {

    @Json(name = "Key")
    private String key;
    @Json(name = "Value")
    private String value;
    /**
     * Read from ValueJson, separately from the plain Value string; the two are independent and
     * either may be null.
     */
    @Json(name = "ValueJson")
    private IndicationResult valueJson;
    @Json(name = "ImageURL")
    private String imageURL;
    @Json(name = "ID")
    private String id;
    
    /**
     * Nested selection data for this row, null when ContentSelectionRow is absent.
     */
    @Json(name = "ContentSelectionRow")
    private ContentSelection contentSelectionRow;


    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getImageUrl() {
        return imageURL;
    }

    public String getId() {
        return id;
    }
    
    public IndicationResult getValueJson() {
        return valueJson;
    }
    
    public ContentSelection getContentSelectionRow() {
        return contentSelectionRow;
    }
    
}
