/*
 * Pairs a configuration type with a response type; EntityRequest builds these, and Moshi writes
 * them under the annotated names.
 */
package unnamed;

import com.squareup.moshi.Json;

public class ConfigurationEntry {

    @Json(name="configurationType")
    public String configurationType;

    @Json(name="responseType")
    public String responseType;

    public ConfigurationEntry(String type, String format){
        this.configurationType = type;
        this.responseType = format;
    }
}
