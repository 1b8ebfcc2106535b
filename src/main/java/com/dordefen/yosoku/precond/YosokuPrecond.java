/*
 * Decides whether the device's current conditions allow a run, and returns either PrecondSuccess
 * or a PrecondFail that names each failed check. checkPreconditions checks airplane mode first and
 * stops there if it is on. Otherwise it evaluates charging, battery level and temperature
 * independently and collects every failure instead of stopping at the first one.
 */
package com.dordefen.yosoku.precond;

import android.os.BatteryManager;
import android.util.Log;

import com.dordefen.yosoku.utils.SettingsHelper;

public  class YosokuPrecond {
    private final String TAG = "YosokuPrecond";

    private boolean isBattLevelValid(int battPer) {
        Log.d(TAG, "isBattLevelValid: " + battPer);
        // valid level is above 30% and at most 80%
        if((battPer > 30) && (battPer <= 80))
            return true;
        return false;
    }

    /**
     * True only for the charging or full battery status values; any other value counts as not
     * charging.
     */
    private boolean isPhoneCharging(int battPlug) {
        Log.d(TAG, "isPhoneCharging: " + battPlug);
        if(battPlug == BatteryManager.BATTERY_STATUS_CHARGING
            || battPlug == BatteryManager.BATTERY_STATUS_FULL) {
            return true;
        }
        return false;
    }

    private boolean isTempLevelValid(int battTemp) {
        Log.d(TAG, "isTempLevelValid: " + battTemp);
        // valid temperature is between 10 and 35 inclusive
        if(battTemp >= 10 && battTemp <= 35)
            return true;
        return false;
    }

    /**
     * Example: level 80, temperature 36 and a status that is not charging gives a fail with only
     * INVALID_TEMPERATURE_LEVEL, since 80 is in range but 36 is above 35.
     */
    public PrecondResult checkPreconditions(int level, int temperature, int plugType) {
        PrecondResult r;
        // Airplane mode short-circuits: the result then holds only AIRPLANE_MODE, and the battery
        // values are never checked.
        if (SettingsHelper.isAirplaneModeOn()) {
            Log.d(TAG, "checkPreconditions: airplane mode on");
            r = new PrecondFail(PrecondFail.Reason.AIRPLANE_MODE);
            return r;
        }
        boolean charging = isPhoneCharging(plugType);
        boolean validBattLevel = isBattLevelValid(level);
        boolean validTempLevel = isTempLevelValid(temperature);

        if (charging || !validBattLevel || !validTempLevel) {
            Log.d(TAG, "checkPreconditions: precond fail");
            // Created with no reasons so the checks below can append them in a fixed order:
            // charger, then level, then temperature.
            r = new PrecondFail();
            if (charging) {
                Log.d(TAG, "checkPreconditions: precond fail - charging");
                ((PrecondFail) r).reasons.add(PrecondFail.Reason.CHARGER_CONNECTED);
            }
            if (!validBattLevel) {
                Log.d(TAG, "checkPreconditions: precond fail - invalid battery level");
                ((PrecondFail) r).reasons.add(PrecondFail.Reason.INVALID_BATTERY_LEVEL);
            }
            if (!validTempLevel) {
                Log.d(TAG, "checkPreconditions: precond fail - invalid battery temp.");
                ((PrecondFail) r).reasons.add(PrecondFail.Reason.INVALID_TEMPERATURE_LEVEL);
            }

            return r ;
        }


        Log.d(TAG, "checkPreconditions: precond OK");
        r = new PrecondSuccess();
        return r;
    }
}
