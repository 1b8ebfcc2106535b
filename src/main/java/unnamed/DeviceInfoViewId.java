package unnamed;

/**
 * Ids of the device-info screen's items; toString returns the id the server uses.
 */
public enum DeviceInfoViewId {
    DEVICE_IMAGE("DeviceImageUrlID"),
    CONFIRM_BUTTON("confirm");
    private final String id;

    DeviceInfoViewId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
