/*
 * Reports whether mobile or Wi-Fi traffic occurred between refresh and collect by comparing two
 * traffic snapshots. refresh stamps the start time and stores the first snapshot as the baseline.
 * collect takes a second snapshot, computes the difference and emits one event for each network
 * kind that had traffic. Each event runs from the refresh time to now.
 */
package com.dordefen.yosoku.monitor;

import com.dordefen.yosoku.events.MonitoredEvent;
import com.dordefen.yosoku.events.MonitoredEventsCollection;
import com.dordefen.yosoku.stats.TrafficSnapshot;

public class ActiveNetworkMonitor extends AbstractMonitor {

    private TrafficSnapshot networkState;

    @Override
    public boolean start() {
        return this.isSupported() && super.start();
    }

    @Override
    public void refresh() {
        super.refresh();
        this.networkState = TrafficSnapshot.create();
    }

    @Override
    public void reset() {
        this.networkState = null;
    }

    @Override
    protected boolean isSupported() {
        return TrafficSnapshot.isSupported();
    }

    @Override
    public MonitoredEventsCollection collect() {
        TrafficSnapshot now = TrafficSnapshot.create();
        // The baseline comes from refresh, so refresh must run before collect for the window to
        // mean anything.
        TrafficSnapshot diff = TrafficSnapshot.difference(now, this.networkState);

        long stopTime = System.currentTimeMillis();
        long duration = stopTime - this.getStartTime();

        MonitoredEventsCollection collection = new MonitoredEventsCollection();

        if (diff.hasMobileTraffic()) {
            collection.addEvent(new MonitoredEvent(MonitoredEvent.EventType.MOBILE_ACTIVE, this.getStartTime(), stopTime, duration));
        }

        if (diff.hasWifiTraffic()) {
            collection.addEvent(new MonitoredEvent(MonitoredEvent.EventType.WIFI_ACTIVE, this.getStartTime(), stopTime, duration));
        }

        return collection;

    }
}
