package unnamed;

/**
 * The screens the session server can ask for. toString() is the id the server sends in a screen's
 * "ScreenID".
 */
public enum DialogId {
    SPLASH_SCREEN_ID("Splash"),
    AUTHENTICATION_SCREEN_ID("Authentication"),
    LOADING_SCREEN_ID("Loading"),
    SELECT_MODE_SCREEN_ID("SelectMode"),
    PAIRING_CODE_SCREEN_ID("PairingCode"),
    PAIRING_LOADING_SCREEN_ID("PairingLoading"),
    BOOK_DEVICE_SCREEN_ID("BookDevice"),
    DEVICE_INFO_ID("DeviceInfo"),
    COSMETIC_CONDITION_SCREEN_ID("CosmeticCondition"),
    LOCKED_STATUS_SCREEN_ID("LockedStatus"),
    TESTING_SCREEN_ID("Testing"),
    TEST_SUMMARY_SCREEN_ID("TestSummary"),
    TEST_DESCRIPTION_DIALOG_ID("TestDescription"),
    RESULTS_SCREEN_WITH_PRICE_ID("ResultsWithPrice"),
    RESULTS_SCREEN_WITH_NO_PRICE_ID("ResultsNoPrice"),
    END_SESSION_SCREEN_ID("EndSession"),
    TERMINATION_SCREEN_ID("Termination"),
    CLOSE_APP_ID("CloseApp"),
    DUMMY_SCREEN_ID("Dummy");

    private final String serverId;

    DialogId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return serverId;
    }

    /** The id for a server id (or a constant's name); unknown ids give DUMMY_SCREEN_ID. */
    public static DialogId fromString(String id) {
        for (DialogId d : values()) {
            if (d.serverId.equalsIgnoreCase(id) || d.name().equalsIgnoreCase(id)) {
                return d;
            }
        }
        return DUMMY_SCREEN_ID;
    }

    public static DialogId fromScreenId(String id) {
        return fromString(id);
    }

    public static DialogId fromCode(String code) {
        return fromString(code);
    }
}
