package unnamed;

/**
 * Classifies a failed call: its type (1 retryable, 50 image download, 100 final), the layer it
 * failed in, and the reason.
 */
public class StatusCode {
    public final int type;
    public final int layer;
    public final int reason;

    public StatusCode(int type, int layer, int reason) {
        this.type = type;
        this.layer = layer;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return type + "/" + layer + "/" + reason;
    }
}
