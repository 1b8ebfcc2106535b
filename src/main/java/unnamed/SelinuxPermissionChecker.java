/*
 * Decides whether an action can run by probing, with shell commands, the files it depends on.
 * Battery-health actions need all three of their paths to succeed, and crashed-app actions need at
 * least one ANR trace file. Any other action, or null, is allowed.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.dordefen.bonsai.Bonsai;

public class SelinuxPermissionChecker {

    public static boolean isActionAllowed(Action action) {
        boolean allowed = true;
        if (action != null) {
            if (action instanceof BatteryHealthSupportedAction) {
                Bonsai.d("SelinuxPermissionChecker", "check: battery health");
                allowed = hasBatteryHealthFiles();
            } else if (action instanceof CrashAppsInfoAction) {
                Bonsai.d("SelinuxPermissionChecker", "check: crashed applications");
                allowed = hasCrashLogs();
            }
        }
        return allowed;
    }


    private static boolean hasCrashLogs() {
        boolean hasCrashLog = FileHelper.runCommandSucceeds("ls /data/anr/traces.txt");
        boolean hasAnrTraceBugreport = FileHelper.runCommandSucceeds("ls /data/anr/traces.txt.bugreport");
        // Either trace file is enough.
        return hasCrashLog || hasAnrTraceBugreport;
    }

    private static boolean hasBatteryHealthFiles() {
        boolean hasPlatform = FileHelper.runCommandSucceeds("ls /sys/devices/platform");
        boolean hasCpu0MaxFreq = FileHelper.runCommandSucceeds("cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        boolean hasBatteryVoltage = FileHelper.runCommandSucceeds("cat " + BatteryHelper2.getBatteryVoltagePath());
        // All three commands must succeed; the voltage file path comes from BatteryHelper2.
        return hasPlatform && hasCpu0MaxFreq && hasBatteryVoltage;
    }
}
