/*
 * Mutable bean describing one device and a time span; the id, name, model, version and start and
 * end times are set through setters.
 */
package unnamed;

public class DeviceInfo {
    private String deviceId;
    private String deviceName;
    private long startTime;
    private long endTime;
    private String model;
    private String version;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * deviceName can be set, but this class has no getter for it.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The times are plain longs that read 0 until set; nothing checks that the end comes after the
     * start.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
