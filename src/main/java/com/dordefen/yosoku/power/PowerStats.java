/*
 * Reads average power figures from the device power profile through a PowerProfileAdapter, which
 * PowerProfileLoader supplies at construction, so the loader's exceptions propagate from the
 * constructor. getStats copies a fixed set of keys into a map, storing single values directly and
 * indexed keys as Double arrays. All lookups run in order inside one try block, so an exception
 * stops the filling and the entries gathered so far are returned.
 */
package com.dordefen.yosoku.power;

import android.content.Context;

import com.dordefen.yosoku.reflection.powerProfile.PowerProfileAdapter;
import com.dordefen.yosoku.reflection.powerProfile.PowerProfileLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class PowerStats {

    private final String profileClassName = "com.android.internal.os.PowerProfile";
    private final Context context;
    private PowerProfileAdapter profile = null;

    public PowerStats(Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.context = context;
        initProfile();
    }

    /**
     * Builds the loader from the stored context, so the context field must be assigned before this
     * runs.
     */
    private void initProfile() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        PowerProfileLoader loader = new PowerProfileLoader(this.context);
        this.profile = loader.getAdapter();
    }

    public PowerProfileAdapter getProfile() {
        return this.profile;
    }

    /**
     * Builds a new map on every call; nothing is cached between calls.
     */
    public Map<String, Object> getStats() {
        Map<String, Object> stats = new HashMap<String, Object>();

        try {

            // Each single-value key is passed unchanged to the adapter; the order matters because
            // a failure here leaves every later key out of the map.
            stats.put("cpu.idle", profile.getAveragePower("cpu.idle"));
            stats.put("battery.capacity", profile.getAveragePower("battery.capacity"));
            stats.put("cpu.normal", profile.getAveragePower("cpu.normal"));
            stats.put("cpu.full", profile.getAveragePower("cpu.full"));
            stats.put("cpu.awake", profile.getAveragePower("cpu.awake"));
            stats.put("dsp.audio", profile.getAveragePower("dsp.audio"));

            stats.put("bluetooth.active", profile.getAveragePower("bluetooth.active"));
            stats.put("bluetooth.at", profile.getAveragePower("bluetooth.at"));
            stats.put("bluetooth.on", profile.getAveragePower("bluetooth.on"));

            stats.put("gps.on", profile.getAveragePower("gps.on"));

            stats.put("radio.active", profile.getAveragePower("radio.active"));

            // One radio.on value per signal level, at indices 0 to 4, matching the entries of
            // SignalLevels.
            Double[] radioOn = new Double[SignalLevels.levels.length];
            for (int i = 0; i < SignalLevels.levels.length; i++) {
                radioOn[i] = profile.getAveragePower("radio.on", i);
            }

            stats.put("radio.on", radioOn);
            stats.put("radio.scanning", profile.getAveragePower("radio.scanning"));

            stats.put("screen.full", profile.getAveragePower("screen.full"));
            stats.put("screen.on", profile.getAveragePower("screen.on"));

            stats.put("dsp.video", profile.getAveragePower("dsp.video"));

            stats.put("wifi.active", profile.getAveragePower("wifi.active"));
            stats.put("wifi.on", profile.getAveragePower("wifi.on"));
            stats.put("wifi.scan", profile.getAveragePower("wifi.scan"));

            // The speed-step count sets the size of both arrays; for example, a count of 3 fills
            // indices 0 to 2 of cpu.speeds and cpu.active.
            Integer coreCount = profile.getNumSpeedSteps();
            Double[] speeds = new Double[coreCount];
            Double[] activeCpu = new Double[coreCount];
            for (int i = 0; i < coreCount; i++) {
                speeds[i] = profile.getAveragePower("cpu.speeds", i);
                activeCpu[i] = profile.getAveragePower("cpu.active", i);
            }
            stats.put("cpu.speeds", speeds);
            stats.put("cpu.active", activeCpu);

            stats.put("modem.controller.idle", profile.getAveragePower("modem.controller.idle"));
            stats.put("modem.controller.rx", profile.getAveragePower("modem.controller.rx"));
            stats.put("modem.controller.tx", profile.getAveragePower("modem.controller.tx"));
        }
        catch (Exception ex) { }

        // Holds only the keys read before any lookup threw, and is empty if the first lookup
        // threw.
        return stats;

    }

}
