package unnamed;

/**
 * A failed download or server call: its status code, the cause, a message and the response body,
 * each of which may be null.
 */
public class DownloadError {
    private final StatusCode code;
    private final Throwable cause;
    private final String message;
    private final Object body;

    public DownloadError(StatusCode code, Throwable cause, String message, Object body) {
        this.code = code;
        this.cause = cause;
        this.message = message;
        this.body = body;
    }

    @Override
    public String toString() {
        return "DownloadError " + code + (message != null ? " " + message : "")
                + (cause != null ? " " + cause : "") + (body != null ? " " + body : "");
    }
}
