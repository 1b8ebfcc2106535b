/*
 * Key-value entry read by JsonUtil; key and value start as empty strings, the key is fixed at
 * construction and the value is set later.
 */
package unnamed;

public class JsonField implements JsonEntry{
    private String key = "";
    private String value = "";

    private boolean flag;

    public JsonField() {
    }

    public JsonField(String key) {
        this.key = key;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getKey() {
        return key;
    }
}
