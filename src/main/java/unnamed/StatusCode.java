package unnamed;

/**
 * The code of a failed request: its type (50 for a download, the HTTP status for a server call),
 * layer and reason.
 */
public class StatusCode {
    private final int type;
    private final int layer;
    private final int reason;

    public StatusCode(int type, int layer, int reason) {
        this.type = type;
        this.layer = layer;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return type + "." + layer + "." + reason;
    }
}
