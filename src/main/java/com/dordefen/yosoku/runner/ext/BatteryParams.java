package com.dordefen.yosoku.runner.ext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic battery information.<br>
 */
public class BatteryParams {

    private static final String JSON_REQ_BATTERY_CYCLE = "BatteryCycle";
    private static final String JSON_REQ_BATTERY_MODEL = "BatteryModel";
    private static final String JSON_REQ_CAPACITY = "BatteryCapacity";
    private static final String JSON_REQ_CPU_MAX_FREQ = "CpuMaxFrequency";
    private static final String JSON_REQ_NUM_OF_CORES = "NumberOfCores";

    /**
     * Capacity, cycle, model and core count are kept as strings exactly as given; no parsing or
     * range check is done.
     */
    private final String mBatteryCapacity;
    private final String mBatteryCycle;
    private final String mBatteryModel;
    private final long mCpuMaxFreq;
    private final String mNumOfCores;

    /**
     * Constructor.
     *
     * @param batteryCapacity Battery Capacity.
     * @param batteryModel    Battery Model / Name.
     * @param numOfCores      Number of available CPU Cores.
     * @param maxCpuFreq      CPU Maximum Clock.
     * @param batteryCycle    Battery Charging Cycle.
     */
    public BatteryParams(String batteryCapacity, String batteryModel, String numOfCores, long maxCpuFreq, String batteryCycle) {
        // No argument is checked, so null strings pass through to the getters, toJson and toString
        // unchanged.
        mBatteryCapacity = batteryCapacity;
        mBatteryModel = batteryModel;
        mNumOfCores = numOfCores;
        mCpuMaxFreq = maxCpuFreq;
        mBatteryCycle = batteryCycle;
    }

    /**
     * Battery Capacity.
     *
     * @return Capacity.
     */
    public String getBatteryCapacity() {
        return mBatteryCapacity;
    }

    /**
     * Battery Charging Cycle.
     *
     * @return cycle.
     */
    public String getBatteryCycle() {
        return mBatteryCycle;
    }

    /**
     * Battery Model / Name.
     *
     * @return Battery model.
     */
    public String getBatteryModel() {
        return mBatteryModel;
    }

    /**
     * CPU Max Clock.
     *
     * @return Clock number.
     */
    public long getCpuMaxFreq() {
        return mCpuMaxFreq;
    }

    /**
     * Number of CPU Available cores.
     *
     * @return Cores.
     */
    public String getNumOfCores() {
        return mNumOfCores;
    }

    /**
     * Writes the five fields into the caller's object under fixed request keys; a null object is
     * skipped. Any JSONException is swallowed, so keys already put before the failure stay in the
     * object.
     */
    public void toJson(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                jsonObject.put(JSON_REQ_CAPACITY, mBatteryCapacity);
                jsonObject.put(JSON_REQ_BATTERY_MODEL, mBatteryModel);
                jsonObject.put(JSON_REQ_NUM_OF_CORES, mNumOfCores);
                // The CPU clock is sent as its decimal string, not as a number, unlike how it is
                // stored and returned by the getter.
                jsonObject.put(JSON_REQ_CPU_MAX_FREQ, String.valueOf(mCpuMaxFreq));
                jsonObject.put(JSON_REQ_BATTERY_CYCLE, mBatteryCycle);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public String toString() {
        // Diagnostic text only; not the request format, which toJson builds.
        return "BatteryParams{" +
                "mBatteryCapacity='" + mBatteryCapacity + '\'' +
                ", mBatteryModel='" + mBatteryModel + '\'' +
                ", mNumOfCores='" + mNumOfCores + '\'' +
                ", mCpuMaxFreq=" + mCpuMaxFreq +
                ", mBatteryCycle='" + mBatteryCycle + '\'' +
                '}';
    }
}
