package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of applications the app list treats specially, by package: a note and the expected
 * minimum and maximum times, or left out of the list altogether. A package the table does not
 * hold keeps the defaults of InstalledApp (no note, -1 times) and stays in the list.
 */
public class KnownApps {

    private static final Map<String, KnownApps> TABLE = new HashMap<>();

    private final String note;
    private final long minTime;
    private final long maxTime;
    private final boolean ignored;

    private KnownApps(String note, long minTime, long maxTime, boolean ignored) {
        this.note = note;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.ignored = ignored;
    }

    public static boolean isIgnored(String packageName) {
        KnownApps app = TABLE.get(packageName);
        return app != null && app.ignored;
    }

    public static String getNote(String packageName) {
        KnownApps app = TABLE.get(packageName);
        return app != null ? app.note : "";
    }

    public static long getMinTime(String packageName) {
        KnownApps app = TABLE.get(packageName);
        return app != null ? app.minTime : -1;
    }

    public static long getMaxTime(String packageName) {
        KnownApps app = TABLE.get(packageName);
        return app != null ? app.maxTime : -1;
    }
}
