package unnamed;

/**
 * One answer the user gave on a screen: the item it is about, the value chosen, and any extra.
 */
public class ActionRequest {
    public final String action;
    public final String value;
    public final Object extra;

    public ActionRequest(String action, String value, Object extra) {
        this.action = action;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return action + "=" + value;
    }
}
