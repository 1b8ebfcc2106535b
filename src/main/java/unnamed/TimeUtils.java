package unnamed;

public class TimeUtils {

    /**
     * returns timestamp in millis (real system time) that is {@code daysAgo} days in past,
     * calculated from current time
     * @param daysAgo
     * @return millis
     */
    public static long timestampDaysAgo(int daysAgo) {
        // The 24L makes the multiplication long, so a large daysAgo does not overflow int
        // arithmetic; 30 days subtracts 2,592,000,000 ms.
        return System.currentTimeMillis() - (daysAgo * 24L * 60 * 60 * 1000);
    }
}
