/*
 * Request body naming an entity by type, id and source, plus a list of configuration entries to
 * ask for; a field never set is written as an empty string.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class EntityRequest {

    @Json(name = "entityType")
    public String entityType = "";

    @Json(name = "entityId")
    public String entityId = "";

    @Json(name = "source")
    public String source = "";

    @Json(name = "configurationTypeDTOS")
    public List<ConfigurationEntry> configurationTypes = new ArrayList<ConfigurationEntry>();

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Appends to the list; calling again with the same pair adds a duplicate entry.
     */
    public void addConfigurationType(String type, String format) {
        this.configurationTypes.add(new ConfigurationEntry(type,format));
    }

}
