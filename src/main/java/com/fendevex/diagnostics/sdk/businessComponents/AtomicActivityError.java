/*
 * Lists the failure causes a diagnostic action can report. Each constant pairs a short snake_case
 * tag with a sentence meant for people. The constructor stores both strings and the two getters
 * return them unchanged, so a caller picks a constant and reads whichever form it needs. No two
 * constants share a tag, so a tag alone identifies one constant.
 */
package com.fendevex.diagnostics.sdk.businessComponents;

public enum AtomicActivityError {
    /* General error tag */
    GENERAL_ERROR("general_error",
            "An error occurred while trying to run tests on the device"),
    /* Camera Tags */
    BACK_CAMERA_NOT_AVAILABLE("back_camera_not_available",
            "The device back camera is not available for running this test"),
    FRONT_CAMERA_NOT_AVAILABLE("front_camera_not_available",
            "The device front camera is not available for running this test"),
    /**
     * The tag here is "camera_flash_not_available", not the enum name.
     */
    FLASH_CAMERA_NOT_AVAILABLE("camera_flash_not_available",
            "The device camera flash is not available for running this test"),
    INSUFFICIENT_STORAGE("insufficient_storage",
            "The device does not have enough free storage for running this test"),

    /* Sensors */
    SENSORS_NOT_AVAILABLE("sensors_not_available",
            "The device does not support any of the sensors required for running the test"),

    /* Battery Health */
    BATTERY_HEALTH_INVALID_TEMPERATURE("battery_health_invalid_temperature",
            "Device temperature is not within the limits required for running this test"),
    BATTERY_HEALTH_INVALID_BATTERY_LEVEL("battery_health_invalid_battery_level",
            "The battery charge level is not within the limits required for running this test"),
    BATTERY_HEALTH_INVALID_CHARGE_STATE("battery_health_invalid_charge_state",
            "The device cannot run this test while in charging mode"),
    /* Communication Health */
    AIR_PLANE_MODE("air_plane_mode",
            "The device is in airplane mode preventing it from running this test"),
    /**
     * The tag drops the PHONE_ prefix of the constant name, so it cannot be derived by
     * lower-casing the name.
     */
    PHONE_NOT_IN_SERVICE("not_in_service",
            "The device does not have network service required for running this test"),
    /* Connectivity Health*/
    BLUETOOTH_MODULE_NOT_AVAILABLE("bluetooth_module_not_available",
            "The device does not include Bluetooth functionality"),
    BLUETOOTH_OFF("bluetooth_off", "The device bluetooth is turned off"),
    WIFI_MODULE_NOT_AVAILABLE("wifi_module_not_available",
            "The device does not include Wi-Fi network functionality"),
    GPS_MODULE_NOT_AVAILABLE("gps_module_not_available",
            "The device does not include GPS functionality"),
    NFC_MODULE_NOT_AVAILABLE("nfc_module_not_available",
            "The device does not include NFC functionality"),
    /* Plugin Health*/
    BACKLIGHT_NOT_AVAILABLE("backlight_not_available",
            "The device does not have backlight"),
    MOBILE_RADIO_MODULE_NOT_AVAILABLE("mobile_radio_module_not_available",
            "The device does not have a mobile radio receiver"),
    CONNECTIVITY_NOT_AVAILABLE("connectivity_not_available",
            "The device does not have network connectivity required for running this test"),
    /**
     * Reason texts differ in capitalisation: this one and several below start in lower case.
     * Callers that show them get them exactly as written.
     */
    CHARGER_NOT_CONNECTED("charger_not_connected", "the charger is not connected to the device"),
    HEADSET_NOT_CONNECTED("headset_not_connected", "the headset are not connected to the device"),
    INVALID_API_INPUT("invalid_api_input",
            "An invalid API parameter was used in the request"),
    /**
     * The tag reads "not_support" rather than "not_supported", and so does the next constant's
     * tag, so match against the tag string itself.
     */
    NOT_SUPPORTED_FOR_OS("not_support_for_os",
            "Running this test is not supported by the device OS"),
    NOT_SUPPORTED_FOR_DEVICE("not_support_for_device",
            "Running this test is not supported on this device"),
    BATTERY_FULLY_CHARGED("battery_fully_charged",
            "cannot perform test because battery is fully charged"),
    MULTI_TOUCH_NOT_SUPPORTED("multi_touch_not_supported",
            "This device does not support multi touch feature"),
    /**
     * Unlike most constants here, this one reports a user's choice rather than a device
     * limitation.
     */
    ACTION_CANCELED("action_canceled", "the action was canceled by the user"),
    INVALID_TIME_FORMAT("invalid_time_format", "the device has invalid time format"),
    SERVER_NOT_AVAILABLE("server_not_available", "server not available"),

    /**
     * These two constants come last, so appending new constants after them keeps the ordinal
     * values of existing ones unchanged.
     */
    MISSING_PERMISSIONS("missing_permissions", "missing permission(s) error"),
    MISSING_OR_INVALID("missing_or_invalid", "input parameter is missing or invalid");

    /**
     * Machine-readable key, fixed per constant when the constant is constructed.
     */
    private final String tag;
    /**
     * Human-readable explanation paired with the tag, which getReason returns as is.
     */
    private final String reason;

    /**
     * Enum constructors run once per constant when the type loads, so both fields are set before
     * any getter can be called.
     */
    AtomicActivityError(String tag, String reason) {
        this.tag = tag;
        this.reason = reason;
    }

    public String getTag() {
        return tag;
    }

    public String getReason() {
        return reason;
    }

}
