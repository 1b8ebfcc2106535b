/*
 * Plain record of one action, held in public string fields plus an int priority, with getters for
 * most fields; nothing validates or converts the stored strings.
 */
package unnamed;

public class ActionRecord {
    public String actionId;
    public String actionName;
    public String description;
    public String status;
    public String result;
    public String timestamp;
    public String owner;
    public String source;
    public int priority = 0;
    public String path ;
    /**
     * comment and subcategory have no getter, so callers read these two fields directly.
     */
    public String comment;
    public String category;
    public String subcategory;
    public String extra;
    public String detail;
    public String version;

    /**
     * Getters return fields as stored: null for any string never assigned, and 0 for an unset
     * priority.
     */
    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public String getResult() {
        return result;
    }

    public String getOwner() {
        return owner;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public String getSource() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public String getExtra() {
        return extra;
    }

    public String getDetail() {
        return detail;
    }

    public int getPriority() {
        return  priority;
    }

    public String getVersion() {
        return version;
    }
}
