package unnamed;

/**
 * A failed network call or image download, with its cause and whatever the server answered.
 */
public class DownloadError {
    public final StatusCode code;
    public final Throwable throwable;
    public final String message;
    public final Object body;

    public DownloadError(StatusCode code, Throwable throwable, String message, Object body) {
        this.code = code;
        this.throwable = throwable;
        this.message = message;
        this.body = body;
    }

    @Override
    public String toString() {
        return "DownloadError{" + code + ", " + message + ", " + throwable + "}";
    }
}
