package unnamed;

/**
 * A failed login. The error code is the server's: 1 invalid code, 2 expired (log in by hand),
 * 3 feature unavailable, 4 too many attempts; -1 when the server could not be reached.
 */
public class AuthException extends Exception {
    private final int errorCode;

    public AuthException(int errorCode, Throwable cause) {
        super("authentication failed: " + errorCode, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorCode toErrorCode() {
        switch (errorCode) {
            case -1:
                return ErrorCode.NETWORK;
            case 1:
                return ErrorCode.AUTHENTICATION_INVALID;
            case 2:
                return ErrorCode.AUTHENTICATION_EXPIRED;
            case 3:
                return ErrorCode.AUTHENTICATION_FEATURES;
            case 4:
                return ErrorCode.AUTHENTICATION_MAX_ATTEMPTS;
            default:
                return ErrorCode.AUTHENTICATION_GENERAL;
        }
    }
}
