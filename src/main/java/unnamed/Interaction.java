package unnamed;

/**
 * What the workflow asks the screens to do: show a screen (its id and model) or report an error.
 */
public class Interaction {
    private final DialogId screenId;
    private final Object data;
    private final ErrorCode error;

    public Interaction(DialogId screenId, Object data, ErrorCode error) {
        this.screenId = screenId;
        this.data = data;
        this.error = error;
    }

    public DialogId getScreenId() {
        return screenId;
    }

    public Object getData() {
        return data;
    }

    public ErrorCode getError() {
        return error;
    }

    @Override
    public String toString() {
        return "Interaction{" + screenId + ", " + error + "}";
    }
}
