/*
 * Entry point for device power sampling. The constructor requires an Application context, sets up
 * static helpers and gathers battery and CPU parameters once. Those cached parameters go with
 * every server call and the SELinux check. Each start method builds a new YosokuRunner with its
 * own stop condition and the shared PowerStats. endRunnerWithResults stops whichever runner was
 * started most recently.
 */
package com.dordefen.yosoku;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dordefen.yosoku.power.PowerStats;
import com.dordefen.yosoku.precond.IPrecondCallback;
import com.dordefen.yosoku.precond.PrecondFail;
import com.dordefen.yosoku.precond.PrecondResult;
import com.dordefen.yosoku.precond.PrecondSuccess;
import com.dordefen.yosoku.precond.YosokuPrecond;
import com.dordefen.yosoku.runner.YosokuRunner;
import com.dordefen.yosoku.runner.ext.BatteryParams;
import com.dordefen.yosoku.runner.ext.IServerResultCallback;
import com.dordefen.yosoku.runner.ext.IYosokuRunnerCallback;
import com.dordefen.yosoku.runner.ext.YosokuRunnerResult;
import com.dordefen.yosoku.utils.BatteryHelper;
import com.dordefen.yosoku.utils.DeviceIdHelper;
import com.dordefen.yosoku.utils.SettingsHelper;
import com.dordefen.yosoku.utils.ValueValidator;

public class Yosoku {
    private final String TAG = "Yosoku";
    private final Context mAppContext;
    /**
     * Holds only the latest runner. Starting again replaces the reference without stopping the
     * previous runner here.
     */
    private YosokuRunner mRunner = null;

    private BatteryParams mBatteryParams;
    private PowerStats mPowerProfileCollection;

    public Yosoku(Context appContext) {
        // The instanceof test also rejects null, so an Activity or any other non-Application
        // context throws.
        if (appContext == null || !(appContext instanceof Application)) {
            throw new IllegalArgumentException("context is null or not instance of Application!");
        }

        mAppContext = appContext;
        initUtils(mAppContext);

        initBatteryParams();
    }

    private void initBatteryParams() {
        // Falls back to an empty capacity when PowerStats fails. If the PowerStats constructor
        // itself throws, mPowerProfileCollection stays null and runners receive null.
        String batteryCapacity = "";
        try {
            mPowerProfileCollection = new PowerStats(mAppContext);
            // Math.round rounds half up, so a capacity of 3000.4 becomes "3000" and 3000.5 becomes
            // "3001".
            batteryCapacity = String.valueOf(Math.round(mPowerProfileCollection.getProfile().getBatteryCapacity().doubleValue()));
        } catch (Exception e) {
            // keep collecting with an empty battery capacity
            Log.e(TAG, "initBatteryParams: power profile error", e);
        }
        String deviceModel = BatteryHelper.getBatteryModel();
        String cpuCores = String.valueOf(BatteryHelper.getCpuNumOfCores());
        long cpuMaxFreq = BatteryHelper.getMaxFreq();
        String batteryCycles = BatteryHelper.getBatteryCycle();

        mBatteryParams = new BatteryParams(batteryCapacity, deviceModel, cpuCores, cpuMaxFreq, batteryCycles);
    }

    private void initUtils(Context context) {
        SettingsHelper.initContext(context);
        DeviceIdHelper.initTelephony(context);
    }


    /**
     * Sends the parameters cached at construction, not freshly read values.
     */
    public void checkDeviceSupported(String onlogId, IServerResultCallback callback) {
        YosokuRunner.uploadBatteryParams(mBatteryParams, onlogId, callback);
    }

    public void checkPrecondition(int minBatteryLevel, int maxBatteryLevel, int minSampleCount, IPrecondCallback callback) {
        // A result that is neither PrecondFail nor PrecondSuccess invokes neither callback.
        PrecondResult result = new YosokuPrecond().checkPreconditions(minBatteryLevel, maxBatteryLevel, minSampleCount);
        if (result instanceof PrecondFail) {
            callback.onPrecondFail(((PrecondFail) result).reasons);
        } else if (result instanceof PrecondSuccess) {
            callback.onPrecondSuccess();
        }
    }


    public void startRunner(Activity activity, long sampleIntervalMs, IYosokuRunnerCallback callback) {
        // Runs with no built-in end; results are collected through endRunnerWithResults.
        mRunner = new YosokuRunner(activity, YosokuRunner.StopCondition.INDEFINITELY, mPowerProfileCollection);
        mRunner.start(sampleIntervalMs, callback);
    }

    public void startRunnerWithTimeout(Activity activity, long sampleIntervalMs,
                                       long processId, long timeoffset, final IYosokuRunnerCallback callback) {
        mRunner = new YosokuRunner(activity, YosokuRunner.StopCondition.TIMEOUT, mPowerProfileCollection);
        // The timeout variant starts through startScheduled with a process id and time offset
        // instead of start.
        mRunner.startScheduled(sampleIntervalMs, processId, timeoffset, callback);
    }

    public void startRunnerWithCount(Activity activity, int sampleCount, long sampleIntervalMs, IYosokuRunnerCallback callback) {
        mRunner = new YosokuRunner(activity, YosokuRunner.StopCondition.COUNT, mPowerProfileCollection);
        // Stops on its own once sampleCount samples have been taken.
        mRunner.startWithSampleCount(sampleCount, sampleIntervalMs, callback);
    }

    public YosokuRunnerResult endRunnerWithResults() {
        // Returns null when no runner has been started on this instance.
        return mRunner != null ? mRunner.stop() : null;
    }


    public void checkResultsWithServer(YosokuRunnerResult results, String onlogId, IServerResultCallback callback) {
        YosokuRunner.checkResultsWithServer(results, onlogId, mBatteryParams, callback);
    }

    public boolean checkSELinuxPermissions() {
        // Pairs the CPU max frequency cached at construction with a voltage read now.
        return ValueValidator.isValid(mBatteryParams.getCpuMaxFreq(), BatteryHelper.getVoltage(mAppContext));
    }

    /**
     * Fixed value returned on every call.
     */
    public int getVersionCode() {
        return 10;
    }

    public String getVersionName() {
        return "1.0.09";
    }

    public BatteryParams getBatteryParams() {
        return mBatteryParams;
    }

}
