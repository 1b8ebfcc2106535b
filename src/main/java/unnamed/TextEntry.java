/*
 * An id and text pair read from ID and Text, with setters; AlertDefinition.getTextById matches on
 * the id.
 */
package unnamed;

import com.squareup.moshi.Json;

public class TextEntry {

    @Json(name = "ID")
    private String id;

    @Json(name = "Text")
    private String text;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id=id;
    }

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text=text;
    }
}
