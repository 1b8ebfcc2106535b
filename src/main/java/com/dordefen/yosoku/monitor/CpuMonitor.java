/*
 * Measures CPU activity between refresh and collect using CpuStats snapshots. start succeeds only
 * on devices that report more than one core. refresh stores the baseline snapshot; collect reports
 * the difference from it as a CPU_ACTIVE event and that difference's uptime as a CPU_ON event,
 * both running from the refresh time to now.
 */
package com.dordefen.yosoku.monitor;

import com.dordefen.yosoku.events.MonitoredEvent;
import com.dordefen.yosoku.events.MonitoredEventsCollection;
import com.dordefen.yosoku.stats.CpuStats;

public class CpuMonitor extends AbstractMonitor  {

    private CpuStats cpuState;

    public CpuMonitor() {
    }

    @Override
    public boolean start() {
        return this.isSupported() && super.start();
    }

    @Override
    public void refresh() {
        super.refresh();
        this.cpuState = CpuStats.create();
    }

    @Override
    protected void reset() {
        this.cpuState = null;

    }

    @Override
    protected boolean isSupported() {
        // Takes a fresh snapshot just to read its core count.
        return CpuStats.create().hasMultipleCores();
    }

    @Override
    public MonitoredEventsCollection collect() {

        CpuStats now = CpuStats.create();
        CpuStats diff = CpuStats.difference(now, this.cpuState);

        MonitoredEventsCollection result = new MonitoredEventsCollection(
                new MonitoredEvent(MonitoredEvent.EventType.CPU_ACTIVE, this.getStartTime(), System.currentTimeMillis(), diff),
                new MonitoredEvent(MonitoredEvent.EventType.CPU_ON, this.getStartTime(), System.currentTimeMillis(), diff.getUptime())
        );

        return result;

    }
}
