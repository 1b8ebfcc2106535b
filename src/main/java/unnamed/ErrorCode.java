package unnamed;

/**
 * Errors the workflow reports to the screens, each in the category that decides how it is shown.
 */
public enum ErrorCode {
    AUTHENTICATION_INVALID(Category.AUTHENTICATION),
    AUTHENTICATION_EXPIRED(Category.AUTHENTICATION),
    AUTHENTICATION_FEATURES(Category.AUTHENTICATION),
    AUTHENTICATION_MAX_ATTEMPTS(Category.AUTHENTICATION),
    AUTHENTICATION_GENERAL(Category.AUTHENTICATION),
    NETWORK(Category.NETWORK),
    LOADING(Category.GENERAL);

    public final Category category;

    ErrorCode(Category category) {
        this.category = category;
    }

    public enum Category {
        AUTHENTICATION, NETWORK, GENERAL
    }
}
