/*
 * Combines up to four monitors, chosen by bit flags, and forwards start, stop, refresh and collect
 * to each of them. collect merges the events from every monitor into one collection, so callers
 * can drive the whole group as a single Monitor.
 */
package com.dordefen.yosoku.monitor;

import android.content.Context;

import com.dordefen.yosoku.events.MonitoredEventsCollection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorGroup implements Monitor {

    private final Map<Integer, Monitor> monitors = new ConcurrentHashMap<Integer, Monitor>();

    // Each bit of flags enables one monitor, keyed by that bit.
    public MonitorGroup(Context context, int flags) {

        // For example, flags 5 (bits 1 and 4) creates only the network and GPS monitors.
        if (this.hasFlag(flags, 1)) {
            this.monitors.put(1, new NetworkMonitor(context));
        }

        if (this.hasFlag(flags, 2)) {
            this.monitors.put(2, new CpuMonitor());
        }

        if (this.hasFlag(flags, 4)) {
            this.monitors.put(4, new GpsMonitor(context));
        }

        if (this.hasFlag(flags, 8)) {
            this.monitors.put(8, new ActiveNetworkMonitor());
        }

    }

    private boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    @Override
    public boolean start() {

        // The results of the individual start calls are ignored; the group always reports true.
        for (Monitor monitor : monitors.values()) {
            monitor.start();
        }

        return true;

    }

    @Override
    public void stop() {
        for (Monitor monitor : monitors.values()) {
            monitor.stop();
        }
    }

    @Override
    public void refresh() {
        for (Monitor monitor : monitors.values()) {
            monitor.refresh();
        }
    }

    @Override
    public MonitoredEventsCollection collect() {

        MonitoredEventsCollection collection = new MonitoredEventsCollection();

        for (Monitor monitor : this.monitors.values()) {
            // If one monitor's collect throws, that monitor is skipped and the other monitors'
            // events are still returned.
            try {
                collection.addAll(monitor.collect());
            }
            catch (Exception ex) {  }
        }

        return collection;

    }

}
