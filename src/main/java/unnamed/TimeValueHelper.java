package unnamed;

/**
 * The device's clock time, reported with the device info.
 */
public class TimeValueHelper {

    public static long getTimeValue() {
        return System.currentTimeMillis();
    }
}
