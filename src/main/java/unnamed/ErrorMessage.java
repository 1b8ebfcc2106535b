/*
 * Pairs each SDK error with a short key and a readable message. Only the key has a getter, which
 * BrandingConfig uses when the JSON is invalid.
 */
package unnamed;

public enum ErrorMessage {
    SDK_NOT_INITIALIZED("sdk_not_initialized", "cannot run any test before the SDK has been initialized"),
    INVALID_DEFAULTS_FILE("invalid_defaults_file", "invalid defaults file");

    private final String key;
    private final String message;

    ErrorMessage(String newKey, String newMessage) {
        this.key = newKey;
        this.message = newMessage;
    }

    public String getKey() {
        return key;
    }
}
