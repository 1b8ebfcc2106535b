package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Process;

import com.dordefen.yosoku.reflection.powerProfile.PowerProfileAdapter;
import com.fendevex.diagnostics.sdk.DiagnosticsSDK;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The battery use of one uid, read by reflection from the platform's BatteryStats.Uid and priced
 * with the power profile: CPU time of its processes, partial wakelocks, sensors and network bytes,
 * summed to mAh. Its own comparator orders by that consumption.
 */
public class UidBatteryStats implements Comparator<UidBatteryStats> {

    private static final int WAKE_TYPE_PARTIAL = 0;
    private static final int GPS_SENSOR_HANDLE = -10000;

    public int uid;
    public boolean isSystem;
    public String packageName;
    public String appName;
    public String versionName;
    private double consumption;

    public UidBatteryStats() {
    }

    /**
     * @param which    the BatteryStats statistics type the times are read for
     * @param timeNow  battery realtime in microseconds
     * @param uidMap   packages of the recent tasks by uid, tried before the package manager
     */
    public UidBatteryStats(Class<?> uidClass, Class<?> procClass, Class<?> sensorClass, Class<?> timerClass,
                           Class<?> wakelockClass, Object uidStats, PowerProfileCollection profiles,
                           SensorManager sensorManager, int which, int pid, long timeNow,
                           double mobileBytesPerHour, double wifiBytesPerHour, double mobileRatio,
                           double wifiRatio, int userActivityTypes, Map<Integer, ArrayList<String>> uidMap)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        PowerProfileAdapter profile = profiles.getPowerProfile();
        uid = (Integer) uidClass.getMethod("getUid").invoke(uidStats);
        isSystem = uid < Process.FIRST_APPLICATION_UID;

        List<String> packages = uidMap != null ? uidMap.get(uid) : null;
        String[] names = DiagnosticsSDK.getContext().getPackageManager().getPackagesForUid(uid);
        packageName = packages != null && !packages.isEmpty() ? packages.get(0)
                : (names != null && names.length > 0 ? names[0] : null);
        if (packageName != null) {
            appName = ProcessesHelper.getAppLabel(packageName);
            versionName = ProcessesHelper.getPackageVersion(packageName);
        }

        // milliamp-milliseconds
        double power = 0;
        double cpuPower = value(profile.getAveragePower("cpu.active", 0));
        Map<?, ?> processes = (Map<?, ?>) uidClass.getMethod("getProcessStats").invoke(uidStats);
        for (Object proc : processes.values()) {
            long user = (Long) procClass.getMethod("getUserTime", int.class).invoke(proc, which);
            long system = (Long) procClass.getMethod("getSystemTime", int.class).invoke(proc, which);
            // the process times count in units of 10 ms
            power += (user + system) * 10 * cpuPower;
        }

        double awakePower = value(profile.getAveragePower("cpu.awake"));
        Map<?, ?> wakelocks = (Map<?, ?>) uidClass.getMethod("getWakelockStats").invoke(uidStats);
        for (Object wakelock : wakelocks.values()) {
            Object timer = wakelockClass.getMethod("getWakeTime", int.class).invoke(wakelock, WAKE_TYPE_PARTIAL);
            if (timer != null) {
                power += timerMillis(timerClass, timer, timeNow, which) * awakePower;
            }
        }

        Map<?, ?> sensors = (Map<?, ?>) uidClass.getMethod("getSensorStats").invoke(uidStats);
        for (Object sensor : sensors.values()) {
            int handle = (Integer) sensorClass.getMethod("getHandle").invoke(sensor);
            Object timer = sensorClass.getMethod("getSensorTime").invoke(sensor);
            double sensorPower = handle == GPS_SENSOR_HANDLE ? value(profile.getAveragePower("gps.on")) : sensorPower(sensorManager, handle);
            if (timer != null) {
                power += timerMillis(timerClass, timer, timeNow, which) * sensorPower;
            }
        }

        long bytes = (Long) uidClass.getMethod("getTcpBytesReceived", int.class).invoke(uidStats, which)
                + (Long) uidClass.getMethod("getTcpBytesSent", int.class).invoke(uidStats, which);
        // mA per byte/hour times 3600000 ms: the radio's power spread over the bytes it moves in an hour
        double mobileCost = mobileBytesPerHour > 0 ? value(profile.getAveragePower("radio.active")) / mobileBytesPerHour : 0;
        double wifiCost = wifiBytesPerHour > 0 ? value(profile.getAveragePower("wifi.active")) / wifiBytesPerHour : 0;
        double costPerByte = (safe(mobileRatio) * mobileCost + safe(wifiRatio) * wifiCost) * 3600000;
        power += bytes * costPerByte;

        consumption = power / 3600000;
    }

    /** Consumption in mAh. */
    public double getConsumption() {
        return consumption;
    }

    @Override
    public int compare(UidBatteryStats a, UidBatteryStats b) {
        return Double.compare(a.consumption, b.consumption);
    }

    private static long timerMillis(Class<?> timerClass, Object timer, long timeNow, int which)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return (Long) timerClass.getMethod("getTotalTimeLocked", long.class, int.class).invoke(timer, timeNow, which) / 1000;
    }

    private static double sensorPower(SensorManager manager, int handle) {
        if (manager != null) {
            for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
                if (sensor.getType() == handle) {
                    return sensor.getPower();
                }
            }
        }
        return 0;
    }

    private static double value(Double power) {
        return power != null ? power : 0;
    }

    private static double safe(double ratio) {
        return Double.isNaN(ratio) || Double.isInfinite(ratio) ? 0 : ratio;
    }
}
