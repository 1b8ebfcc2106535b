package com.dordefen.yosoku.stats;

import android.net.TrafficStats;

/**
 * Snapshot of network traffic statistics.
 */
public class TrafficSnapshot {
    private long mobileRxBytes;
    private long mobileTxBytes;
    private long wifiRxBytes;
    private long wifiTxBytes;
    private final long timestamp;

    private TrafficSnapshot() {
        mobileRxBytes = TrafficStats.getMobileRxBytes();
        mobileTxBytes = TrafficStats.getMobileTxBytes();

        // WiFi is derived as total minus mobile, so it includes any other non-mobile interface.
        wifiRxBytes = TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
        wifiTxBytes = TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes();

        timestamp = System.currentTimeMillis();
    }

    /**
     * Factory for creating object instances. Reads current traffic stats and populates
     * traffic statistics object.
     *
     * @return traffic stats snapshot object.
     */
    public static TrafficSnapshot create() {
        TrafficSnapshot stats = new TrafficSnapshot();
        stats.init();
        return stats;
    }

    /**
     * Creates object which is the difference with respect to provided traffic stats snapshot.
     *
     * @param first first snapshot.
     * @param second second snapshot.
     * @return difference between the snapshots.
     */
    public static TrafficSnapshot difference(TrafficSnapshot first, TrafficSnapshot second) {
        TrafficSnapshot stats = null;
        if (second != null && first != null) {
            // The new instance reads live counters first; all four byte fields are then
            // overwritten with differences, while timestamp keeps the creation time.
            stats = new TrafficSnapshot();

            // first minus second: pass the later snapshot first. A counter reset between snapshots
            // yields negative values.
            stats.mobileRxBytes = first.mobileRxBytes - second.mobileRxBytes;
            stats.mobileTxBytes = first.mobileTxBytes - second.mobileTxBytes;
            stats.wifiRxBytes = first.wifiRxBytes - second.wifiRxBytes;
            stats.wifiTxBytes = first.wifiTxBytes - second.wifiTxBytes;
        }

        return stats;
    }

    /**
     * Checks if the TrafficStats are supported. Returns false on unsupported devices.
     *
     * @return true or false
     */
    public static boolean isSupported() {
        // Only the total receive counter is probed; mobile counters may still report UNSUPPORTED.
        return TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED;
    }

    private void init() {
    }

    public long getMobileBytes() {
        return mobileRxBytes + mobileTxBytes;
    }

    public long getWifiBytes() {
        return wifiRxBytes + wifiTxBytes;
    }

    public boolean hasMobileTraffic() {
        // Negative differences count as no traffic.
        return getMobileBytes() > 0L;
    }

    public boolean hasWifiTraffic() {
        return getWifiBytes() > 0L;
    }

    @Override
    public String toString() {
        return "Traffic{" +
                "mMobileRxBytes=" + mobileRxBytes +
                ", mMobileTxBytes=" + mobileTxBytes +
                ", mWifiRxBytes=" + wifiRxBytes +
                ", mWifiTxBytes=" + wifiTxBytes +
                ", mTimestamp=" + timestamp +
                '}';
    }
}
