/*
 * Collects per-interval measurements in parallel public lists, where index i of each list
 * describes the same interval: start and end voltage, elapsed time, timestamp, and the
 * PowerCalculator for that interval. Callers fill the lists directly, and the instance initializer
 * ensures none starts null. toJSON turns them into index-aligned arrays of voltage drop, interval,
 * timestamp and per-component mAh, adding the last reboot timestamp and the power-profile flag.
 * toString prints that JSON.
 */
package com.dordefen.yosoku.runner.ext;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data class for reporting the runner result to the client.
 *
 * @see IYosokuRunnerCallback
 */
public class YosokuRunnerResult {

    private static final String JSON_REQ_DMA = "DmA";
    private static final String JSON_REQ_DT = "Dt";
    private static final String JSON_REQ_DV = "Dv";
    private static final String JSON_REQ_IS_POWER_PROFILE_AVAILABLE = "IsPowerProfileAvailable";
    private static final String JSON_REQ_LAST_RESTART = "restartDate";
    private static final String JSON_REQ_TS = "Ts";
    /**
     * End voltages.
     */
    public ArrayList<Double> mEndVoltages;
    /**
     * Whether a power profile was available.
     */
    public boolean mIsPowerProfileAvailable;
    /**
     * Last reboot timestamp.
     */
    public long mLastRebootTimestamp;
    /**
     * Calculated power consumption.
     */
    public List<PowerCalculator> mPowerConsumption;
    /**
     * Start voltages.
     */
    public ArrayList<Double> mStartVoltages;
    /**
     * Time intervals.
     */
    public ArrayList<Long> mTimeInterval;
    /**
     * Timestamps of the measured intervals.
     */
    public ArrayList<Long> mTimestamps;
    private final String TAG = "YosokuRunnerResult";

    {
        mStartVoltages = new ArrayList<Double>(); //start voltage
        mEndVoltages = new ArrayList<Double>(); //end voltage
        mTimeInterval = new ArrayList<Long>(); //time elapsed
        mTimestamps = new ArrayList<Long>();
        mPowerConsumption = new ArrayList<PowerCalculator>(); //powerConsumption
        mLastRebootTimestamp = 0;
    }

    public JSONObject toJSON() {

        JSONObject result = new JSONObject();
        try {
            JSONArray discharges = new JSONArray();
            JSONArray timeIntervals = new JSONArray();
            JSONArray timestamps = new JSONArray();
            JSONArray powerConsumption = new JSONArray();

            // The count comes from mStartVoltages alone. Every other list needs at least as many
            // entries, and each PowerCalculator must be non-null; otherwise an unchecked exception
            // escapes, since only JSONException is caught.
            int resultSize = mStartVoltages.size();
            for (int i = 0; i < resultSize; i++) {
                final double start = mStartVoltages.get(i);
                final double end = mEndVoltages.get(i);
                // The drop is positive when the voltage fell: a start of 4.20 and an end of 4.15
                // give about 0.05.
                double dischargeEv = start - end;
                discharges.put(dischargeEv);
                timeIntervals.put(mTimeInterval.get(i));
                timestamps.put(mTimestamps.get(i));
                powerConsumption.put(mPowerConsumption.get(i).toJson());
            }

            result.put(JSON_REQ_DV, discharges);
            result.put(JSON_REQ_DT, timeIntervals);
            result.put(JSON_REQ_TS, timestamps);
            result.put(JSON_REQ_DMA, powerConsumption);
            result.put(JSON_REQ_LAST_RESTART, mLastRebootTimestamp);
            result.put(JSON_REQ_IS_POWER_PROFILE_AVAILABLE, mIsPowerProfileAvailable);

        } catch (JSONException e) {
            Log.e(TAG, "toJSON: error!", e);
            // Returns null rather than a partly built object; toString turns that into the text
            // null.
            return null;
        }

        return result;
    }

    @Override
    public String toString() {
        final JSONObject json = toJSON();
        if (json == null) {
            return "null";
        }
        return json.toString();
    }

}
