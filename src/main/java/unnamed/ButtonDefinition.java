/*
 * Moshi model of a screen or alert button: an id, label text, description, icon, style, and an
 * action with its value, all kept as strings.
 */
package unnamed;

import com.squareup.moshi.Json;

public class ButtonDefinition {

    @Json(name = "Action")
    private String action;
    @Json(name = "ActionValue")
    private String actionValue;
    @Json(name = "ID")
    private String id;
    @Json(name = "Text")
    private String text;
    @Json(name = "Description")
    private String description;
    @Json(name = "Icon")
    private String icon;
    @Json(name = "Style")
    private String style;


    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }
    /**
     * The only setter, so action is the one field that changes after parsing; findButton returns
     * the list's own instance, so a change here shows wherever that list is read.
     */
    public void setAction(String action) {
        this.action=action;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getStyle() {
        return style;
    }
}
