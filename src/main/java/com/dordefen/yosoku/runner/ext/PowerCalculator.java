/*
 * Estimates the battery charge used by Wi-Fi, the mobile radio, GPS and the CPU, in mAh. Each
 * estimate multiplies durations from a MonitoredEventsCollection, converted from milliseconds to
 * hours, by average currents read by key from a power profile map. All four totals are computed
 * once, in the main constructor, and only when the profile map is non-empty; otherwise they stay
 * 0.0. The Parcel constructor restores only the four totals, in the order writeToParcel writes
 * them, and leaves the map and events null. toJson and the getters expose the totals.
 */
package com.dordefen.yosoku.runner.ext;

import static com.dordefen.yosoku.events.MonitoredEvent.EventType.CPU_ACTIVE;
import static com.dordefen.yosoku.events.MonitoredEvent.EventType.CPU_ON;
import static com.dordefen.yosoku.events.MonitoredEvent.EventType.GPS_ON;
import static com.dordefen.yosoku.events.MonitoredEvent.EventType.MOBILE_ACTIVE;
import static com.dordefen.yosoku.events.MonitoredEvent.EventType.MOBILE_ON;
import static com.dordefen.yosoku.events.MonitoredEvent.EventType.WIFI_ACTIVE;
import static com.dordefen.yosoku.events.MonitoredEvent.EventType.WIFI_ON;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import com.dordefen.yosoku.events.MonitoredEvent;
import com.dordefen.yosoku.events.MonitoredEventsCollection;
import com.dordefen.yosoku.stats.CpuStats;
import com.dordefen.yosoku.stats.CpuStats.CpuStates;
import com.dordefen.yosoku.power.PowerStats;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PowerCalculatorCreator;

/**
 * Calculate phone power consumption in Milli Amp Hour, based on power profile stats and {@link MonitoredEventsCollection}.<br>
 */
public class PowerCalculator implements Parcelable {

    public static final Creator<PowerCalculator> CREATOR = new PowerCalculatorCreator();
    private static final String JSON_REQ_CPU = "cpu";
    private static final String JSON_REQ_GPS = "gps";
    private static final String JSON_REQ_MOBILE = "mobile";
    private static final String JSON_REQ_WIFI = "wifi";
    private static final String TAG = "PowerCalculator";
    private final MonitoredEventsCollection mEvents;
    /**
     * Calculated power consumption.
     */
    private double mCpuMAH;
    private double mGpsMAH;
    private double mMobileMAH;
    private final Map<String, Object> mPowerProfileMap;
    private double mWifiMAH;

    /**
     * Constructor.
     *
     * @param stats      Power profile statistics.
     * @param durationMs Monitored events holding the durations of each state.
     */
    public PowerCalculator(PowerStats stats, MonitoredEventsCollection durationMs) {

        // A null stats gives an empty map, which makes isAvailable false below. The null check
        // below also covers getStats() itself returning null.
        mPowerProfileMap = (stats != null ? stats.getStats() : new HashMap<String, Object>(0));
        mEvents = durationMs;

        final boolean isAvailable = mPowerProfileMap != null && !mPowerProfileMap.isEmpty();
        if (isAvailable) {
            mWifiMAH = calcWifiMAH();
            mMobileMAH = calcMobileMAH();
            mGpsMAH = calcGpsMAH();
            // Each calc method catches its own exceptions, so a missing profile key or event
            // affects only that one total and the others are still computed.
            mCpuMAH = calcCpuMAH();
        }
    }

    /**
     * Reads the totals in the order writeToParcel writes them: wifi, mobile, gps, cpu. Changing
     * one order without the other swaps values. The map and events are null here, so the calc
     * methods must not run on an instance built this way.
     */
    public PowerCalculator(Parcel in) {

        mWifiMAH = in.readDouble();
        mMobileMAH = in.readDouble();
        mGpsMAH = in.readDouble();
        mCpuMAH = in.readDouble();
        mPowerProfileMap = null;
        mEvents = null;
    }

    /**
     * Calculate CPU power consumption in mAh.
     *
     * @return Milli Amp Hour.
     */
    private double calcCpuMAH() {
        // Sums two parts: for each cluster and frequency, the time spent at that frequency times
        // the matching cpu.active current, then the CPU_ON time times cpu.idle. Any exception ends
        // the sum early, but the amount accumulated so far is still returned, unlike the Wi-Fi and
        // mobile methods.
        double mAmph = 0.0d;
        try {
            MonitoredEvent cpuEvent = mEvents.getEvent(CPU_ACTIVE);

            Double[] speeds = (Double[]) mPowerProfileMap.get("cpu.speeds");
            Double[] activeTime = (Double[]) mPowerProfileMap.get("cpu.active");

            // If the event or either profile array is absent, the per-frequency part is skipped
            // but the idle part below is still added.
            if (cpuEvent != null && speeds != null && activeTime != null) {
                CpuStats stateDuration = (CpuStats) cpuEvent.getDuration();

                if (stateDuration != null) {
                    SparseArray<CpuStates> timeInStateArr = stateDuration.getTimeInStateArray();
                    int numClusters = timeInStateArr.size();
                    for (int cluster = 0; cluster < numClusters; cluster++) {
                        // The position index, not the key from keyAt, is passed to valueAt, so
                        // cluster keys need not be 0, 1, 2 and so on.
                        if (timeInStateArr.valueAt(cluster) == null) {
                            continue;
                        }
                        SparseArray<Long> timeByFreq = timeInStateArr.valueAt(cluster).getTimeByFreq();
                        int timeByFreqArrSize = timeByFreq.size();
                        for (int freqIndex = 0; freqIndex < timeByFreqArrSize; freqIndex++) {
                            int freq = timeByFreq.keyAt(freqIndex);
                            long timeDurationInState = timeByFreq.get(freq);
                            if (timeDurationInState > 0) {
                                for (int speedIndex = 0; speedIndex < speeds.length; speedIndex++) {
                                    Double speed = speeds[speedIndex];
                                    // The int frequency is compared exactly with the unboxed
                                    // Double table entry, and the matching index picks the current
                                    // from cpu.active, so both arrays must line up. Example: freq
                                    // 1200000 matches speeds[2], activeTime[2] is 150 mA, and
                                    // 1,800,000 ms (0.5 h) adds 75 mAh. A frequency absent from
                                    // the table adds nothing.
                                    if (freq == speed) {
                                        Double ma = activeTime[speedIndex];
                                        mAmph += ma * toHours(timeDurationInState);
                                        // Only the first matching speed entry is used.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            }

            // The idle current is charged over the whole CPU_ON duration, on top of the
            // per-frequency active charge. A missing event throws here and is caught below.
            double cpuOnTimeHr = toHours((Long) mEvents.getEvent(CPU_ON).getDuration());
            // Unboxing a missing cpu.idle entry throws NullPointerException, which leaves only the
            // active part in the result.
            double cpuIdleAvgmA = (Double) mPowerProfileMap.get("cpu.idle");

            mAmph += cpuOnTimeHr * cpuIdleAvgmA;
        } catch (Exception e) {
            Log.e(TAG, "calcCpuMAH: error", e);
        }

        return mAmph;
    }

    /**
     * Calculate GPS power consumption in mAh.
     *
     * @return Milli Amp Hour.
     */
    private double calcGpsMAH() {

        double mAmph = 0.0d;
        try {
            double gpsTimeHr = toHours((Long) mEvents.getEvent(GPS_ON).getDuration());
            // A (double) cast on an Object casts to Double and then unboxes, so a missing key or a
            // non-Double value throws and the method returns 0.0.
            double gpsPowerOnAvgmA = (double) mPowerProfileMap.get("gps.on");

            // Profile values of 1 mA or less are replaced by 60 mA. For example, a gps.on of 0.5
            // becomes 60, and 0.5 h of GPS then gives 30 mAh.
            if (gpsPowerOnAvgmA <= 1) {
                gpsPowerOnAvgmA = 60;
            }

            Log.d(TAG, "gpsOnDurationHr=" + gpsTimeHr + ", avgPowerGpsOn=" + gpsPowerOnAvgmA);

            mAmph += gpsTimeHr * gpsPowerOnAvgmA;
        } catch (Exception e) {
            Log.e(TAG, "calcGpsMAH: error", e);
        }

        return mAmph;
    }

    /**
     * Calculate Mobile network power consumption in mAh.
     *
     * @return Milli Amp Hour.
     */
    private double calcMobileMAH() {

        // The idle current applies over MOBILE_ON time and the rx/tx current over MOBILE_ACTIVE
        // time. For example, 2 h at 10 mA plus 0.25 h at max(100, 200) = 200 mA gives 20 + 50 = 70
        // mAh.
        double mAmph = 0.0d;
        try {
            double onDurationHr = toHours((Long) mEvents.getEvent(MOBILE_ON).getDuration());
            double powerIdleAvgmA = (double) mPowerProfileMap.get("modem.controller.idle");

            Log.d(TAG, "mobileOnDurationHr=" + onDurationHr + ", avgPowerMobileIdle=" + powerIdleAvgmA);

            mAmph += onDurationHr * powerIdleAvgmA;

            double atDurationHr = toHours((Long) mEvents.getEvent(MOBILE_ACTIVE).getDuration());
            // Use the higher of the RX and TX power
            double powerActivemA = (double) mPowerProfileMap.get("modem.controller.rx");
            powerActivemA = Math.max(powerActivemA, (double) mPowerProfileMap.get("modem.controller.tx"));

            Log.d(TAG, "mobileActiveDurationHr=" + atDurationHr + ", avgPowerMobileActive=" + powerActivemA);

            mAmph += atDurationHr * powerActivemA;
        } catch (Exception e) {
            Log.e(TAG, "calcMobileMAH: error", e);
            // Resetting discards the idle part already added, so a failure in either phase reports
            // 0 rather than a partial value.
            mAmph = 0.0d;
        }

        return mAmph;
    }

    /**
     * Calculate WiFi power consumption in mAh.
     *
     * @return Milli Amp Hour.
     */
    private double calcWifiMAH() {

        // Follows the same pattern as the mobile calculation: the wifi.on current over WIFI_ON
        // time, plus the wifi.active current over WIFI_ACTIVE time, reset to 0 on any failure.
        double mAmph = 0.0d;
        try {
            double onDurationHr = toHours((Long) mEvents.getEvent(WIFI_ON).getDuration());
            double powerIdleAvgmA = (double) mPowerProfileMap.get("wifi.on");

            Log.d(TAG, "wifiOnDurationHr=" + onDurationHr + ", avgPowerWifiOn=" + powerIdleAvgmA);

            mAmph += onDurationHr * powerIdleAvgmA;

            double activeDurationHr = toHours((Long) mEvents.getEvent(WIFI_ACTIVE).getDuration());
            double powerActivemA = (double) mPowerProfileMap.get("wifi.active");

            Log.d(TAG, "wifiActiveDurationHr=" + activeDurationHr + ", avgPowerWifiActive=" + powerActivemA);

            mAmph += activeDurationHr * powerActivemA;
        } catch (Exception e) {
            Log.e(TAG, "calcWifiMAH: error", e);
            mAmph = 0.0d;
        }

        return mAmph;
    }

    private double toHours(long durationMs) {
        // Dividing by the double 3,600,000.0 avoids integer truncation; for example, 5,400,000 ms
        // gives 1.5 h.
        return durationMs / (60 * 60 * 1000.0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getCpuMAH() {
        return mCpuMAH;
    }

    public double getGpsMAH() {
        return mGpsMAH;
    }

    public double getMobileMAH() {
        return mMobileMAH;
    }

    public double getWifiMAH() {
        return mWifiMAH;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put throws JSONException for a NaN or infinite double. The error is only
            // logged, and the partly filled object is still returned.
            json.put(JSON_REQ_WIFI, mWifiMAH);
            json.put(JSON_REQ_MOBILE, mMobileMAH);
            json.put(JSON_REQ_GPS, mGpsMAH);
            json.put(JSON_REQ_CPU, mCpuMAH);
        } catch (JSONException e) {
            Log.e(TAG, "toJson: error", e);
        }

        return json;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        // The write order must match the read order in the Parcel constructor.
        dest.writeDouble(mWifiMAH);
        dest.writeDouble(mMobileMAH);
        dest.writeDouble(mGpsMAH);
        dest.writeDouble(mCpuMAH);
    }
}
