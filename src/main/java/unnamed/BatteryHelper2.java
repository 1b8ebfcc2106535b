package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * Helpers that turn battery and power codes into readable names and read battery and CPU figures
 * from sysfs.
 */
public class BatteryHelper2 {
    /**
     * Health codes 2 to 6 get names; any other code, including 1, gives "UNKNOWN".
     */
    public static String getBatteryHealthName(int health) {
        String status = "UNKNOWN";
        switch (health) {
            case 2:
                return "GOOD";
            case 3:
                return "OVERHEAT";
            case 4:
                return "DEAD";
            case 5:
                return "OVER_VOLTAGE";
            case 6:
                return "UNSPECIFIED_FAILURE";
            default:
                return status;
        }
    }

    /**
     * Plug codes are single bits (1, 2, 4), but only exact values match, so a combined value such
     * as 3 gives "UNKNOWN".
     */
    public static String getPlugTypeName(int plugged) {
        String type = "UNKNOWN";
        switch (plugged) {
            case 0:
                return "NOT_PLUGGED";
            case 1:
                return "AC";
            case 2:
                return "USB";
            case 4:
                return "WIRELESS";
            default:
                return type;
        }
    }

    /**
     * Status codes 2 to 5 get names; any other code, including 1, gives "UNKNOWN".
     */
    public static String getChargingStatusName(int status) {
        String statusStr = "UNKNOWN";
        switch (status) {
            case 2:
                return "CHARGING";
            case 3:
                return "DISCHARGING";
            case 4:
                return "NOT_CHARGING";
            case 5:
                return "FULL";
            default:
                return statusStr;
        }
    }

    /**
     * Returns the voltage file of the first power_supply entry whose name contains "battery", or
     * null when none has one.
     */
    public static String getBatteryVoltagePath() {
        File powerSupllyDir = new File("/sys/class/power_supply");
        // The null test can never be true, since a constructor result is never null; only the
        // exists and directory checks can end the method here.
        if (powerSupllyDir == null || !powerSupllyDir.exists() || !powerSupllyDir.isDirectory()) {
            return null;
        }
        // The directory listing comes back in no set order, so when several entries match, which
        // one wins is not fixed.
        File[] dir = powerSupllyDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file != null && !TextUtils.isEmpty(file.getName()) && file.getName().toLowerCase().contains("battery");
            }
        });
        // listFiles gives null when the directory cannot be read.
        if (dir == null) {
            return null;
        }
        for (int index = 0; index < dir.length; index++) {
            File batteryPath = dir[index];
            if (batteryPath != null && batteryPath.exists() && batteryPath.isDirectory()) {
                // "batt_vol" is tried before "voltage_now" in each entry, and the first file found
                // is returned.
                File voltagePath = new File(batteryPath.getAbsolutePath() + "/batt_vol");
                if (voltagePath.exists()) {
                    return voltagePath.getAbsolutePath();
                }
                voltagePath = new File(batteryPath.getAbsolutePath() + "/voltage_now");
                if (voltagePath.exists()) {
                    return voltagePath.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Counts the entries named "cpu" followed by digits, so "cpu0" to "cpu7" give 8; names such as
     * "cpufreq" are left out.
     */
    public static int getCpuCoreCount() {
        int numPhysicalCores;
        try {
            File[] dir = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return Pattern.matches("cpu[0-9]+", pathname.getName());
                }
            });
            // listFiles can return null; the resulting NullPointerException lands in the catch,
            // and the count falls back to 1.
            numPhysicalCores = dir.length;
        } catch (Exception e) {
            Bonsai.e("BatteryHelper", "error", e);
            numPhysicalCores = 1;
        }
        return numPhysicalCores;
    }

    /**
     * With a null receiver, registerReceiver only returns the last sticky BATTERY_CHANGED intent
     * and registers nothing.
     */
    public static boolean isBatteryFull() {
        Intent batteryStatus = DiagnosticsSDK.getContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // A missing level reads as 0 and a missing scale as 100, so missing extras give false.
        boolean isFull = batteryStatus.getIntExtra("level", 0) == batteryStatus.getIntExtra("scale", 100);
        return isFull;
    }

    /**
     * Returns the first line of the first current file found, or "" when no voltage path exists or
     * nothing matches. The text is returned as read, with no unit change or sign fix.
     */
    public static String getBatteryCurrent() {
        String batteryCurrent = "";
        String voltagePath = getBatteryVoltagePath();
        if (!TextUtils.isEmpty(voltagePath)) {
            // The voltage file's parent directory is the battery directory; the candidate files
            // below are looked for there.
            String batteryPowerSupplyPath = voltagePath.substring(0, voltagePath.lastIndexOf(File.separator));
            try {
                File file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/current_now").toString());
                if (file.exists()) {
                    batteryCurrent = FileHelper.readFirstLine(file, false);
                } else {
                    file = new File("/sys/class/power_supply/usb/current_now");
                    if (file.exists()) {
                        batteryCurrent = FileHelper.readFirstLine(file, false);
                    } else if (Build.MODEL.contains("sl930")) {
                        file = new File("/sys/class/power_supply/da9052-bat/current_avg");
                        batteryCurrent = FileHelper.readFirstLine(file, false);
                    } else if (Build.MODEL.contains("cynus")) {
                        file = new File("/sys/devices/platform/mt6329-battery/FG_Battery_CurrentConsumption");
                        batteryCurrent = FileHelper.readFirstLine(file, false);
                    } else {
                        file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/BatteryAverageCurrent").toString());
                        if (file.exists()) {
                            batteryCurrent = FileHelper.readFirstLine(file, false);
                        } else {
                            file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/current_avg").toString());
                            if (file.exists()) {
                                batteryCurrent = FileHelper.readFirstLine(file, false);
                            } else {
                                if (Build.MODEL.contains("htc one x")) {
                                    file = new File(batteryPowerSupplyPath + "/batt_attr_text");
                                    if (file.exists()) {
                                        // On this model a batt_attr_text file ends the search,
                                        // even when no value is found in it; "" is returned then.
                                        Long val = readBatteryValue(file, "I_MBAT", "I_MBAT");
                                        if (val != null) {
                                            batteryCurrent = val.toString();
                                        }
                                        return batteryCurrent;
                                    }
                                }
                                if (Build.MODEL.contains("wildfire s")) {
                                    file = new File(batteryPowerSupplyPath + "/smem_text");
                                    if (file.exists()) {
                                        Long val = readBatteryValue(file, "eval_current", "batt_current");
                                        if (val != null) {
                                            batteryCurrent = val.toString();
                                        }
                                        return batteryCurrent;
                                    }
                                }
                                // This check is repeated in the next branch with the same path, so
                                // that inner branch can never find the file.
                                file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/batt_current").toString());
                                if (file.exists()) {
                                    batteryCurrent = FileHelper.readFirstLine(file, false);
                                } else {
                                    file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/batt_current").toString());
                                    if (file.exists()) {
                                        batteryCurrent = FileHelper.readFirstLine(file, false);
                                    } else {
                                        file = new File("/sys/devices/platform/ds2784-battery/getcurrent");
                                        if (file.exists()) {
                                            batteryCurrent = FileHelper.readFirstLine(file, false);
                                        } else {
                                            file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/batt_current_adc").toString());
                                            if (file.exists()) {
                                                batteryCurrent = FileHelper.readFirstLine(file, false);
                                            } else {
                                                file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/batt_chg_current").toString());
                                                if (file.exists()) {
                                                    batteryCurrent = FileHelper.readFirstLine(file, false);
                                                } else {
                                                    file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/charger_current").toString());
                                                    if (file.exists()) {
                                                        batteryCurrent = FileHelper.readFirstLine(file, false);
                                                    } else {
                                                        file = new File("/sys/class/power_supply/max17042-0/current_now");
                                                        if (file.exists()) {
                                                            batteryCurrent = FileHelper.readFirstLine(file, false);
                                                        } else {
                                                            file = new File("/sys/class/power_supply/bq27520/current_now");
                                                            if (file.exists()) {
                                                                batteryCurrent = FileHelper.readFirstLine(file, false);
                                                            } else {
                                                                file = new File(new StringBuilder(String.valueOf(batteryPowerSupplyPath)).append("/batt_current_now").toString());
                                                                if (file.exists()) {
                                                                    batteryCurrent = FileHelper.readFirstLine(file, false);
                                                                } else {
                                                                    file = new File("/sys/class/power_supply/max170xx_battery/current_now");
                                                                    if (file.exists()) {
                                                                        batteryCurrent = FileHelper.readFirstLine(file, false);
                                                                    } else {
                                                                        file = new File("/sys/class/power_supply/ab8500_fg/current_now");
                                                                        if (file.exists()) {
                                                                            batteryCurrent = FileHelper.readFirstLine(file, false);
                                                                        } else {
                                                                            file = new File("/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/ds2746-battery/current_now");
                                                                            if (file.exists()) {
                                                                                batteryCurrent = FileHelper.readFirstLine(file, false);
                                                                            } else {
                                                                                file = new File("/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/battery/current_now");
                                                                                if (file.exists()) {
                                                                                    batteryCurrent = FileHelper.readFirstLine(file, false);
                                                                                } else {
                                                                                    file = new File("/sys/class/power_supply/android-battery/current_now");
                                                                                    if (file.exists()) {
                                                                                        batteryCurrent = FileHelper.readFirstLine(file, false);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Bonsai.e("BatteryHelper", "error", e);
            }
        }
        return batteryCurrent;
    }

    // readInt lines give the value as is, readAbsInt lines give it negated
    public static Long readBatteryValue(File file, String readAbsInt, String readInt) {
        Exception e;
        Long val = null;
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String line = br.readLine();
            String postfix = readInt + ": ";
            String postfix2 = readAbsInt + ": ";
            while (line != null) {
                if (line.contains(readInt)) {
                    // If the line has no "name: " form, indexOf gives -1, so the substring starts
                    // at the length minus one. The parse then fails and the line is logged and
                    // skipped.
                    String value = line.substring(line.indexOf(postfix) + postfix.length());
                    try {
                        val = Long.valueOf(Long.parseLong(value));
                        // A zero keeps the scan going in case a later line holds a nonzero value.
                        if (val.longValue() != 0) {
                            break;
                        }
                    } catch (NumberFormatException ex) {
                        Bonsai.e("BatteryHelper", "error", ex);
                    }
                }
                // When both names are the same, as in the "I_MBAT" call, the same line passes both
                // checks. A nonzero value has already broken out, so this branch then turns a zero
                // into -0, which is 0.
                if (line.contains(readAbsInt)) {
                    try {
                        // The absolute value is forced negative: a value of 350 gives -350.
                        val = Long.valueOf(-1 * Math.abs(Long.parseLong(line.substring(line.indexOf(postfix2) + postfix2.length()))));
                        break;
                    } catch (NumberFormatException ex) {
                        Bonsai.e("BatteryHelper", "error", ex);
                        break;
                    }
                }
                line = br.readLine();
            }
            br.close();
            fr.close();
        } catch (Exception ex) {
            // An error in reading also skips the close calls, and any value found so far is still
            // returned.
            e = ex;
            Bonsai.e("BatteryHelper", "error", e);
            return val;
        }
        return val;
    }

    /**
     * Returns null rather than "" when the file is missing.
     */
    public static String getChargeCounter() {
        File file = new File("/sys/class/power_supply/battery/charge_counter");
        return file.exists() ? FileHelper.readFirstLine(file, false) : null;
    }
}
