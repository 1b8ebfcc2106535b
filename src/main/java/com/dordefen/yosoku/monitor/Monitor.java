/*
 * Contract shared by every monitor: start, stop, refresh a baseline, and collect events.
 */
package com.dordefen.yosoku.monitor;

import com.dordefen.yosoku.events.MonitoredEventsCollection;

public interface Monitor {

    boolean start();
    void stop();
    void refresh();

    MonitoredEventsCollection collect();

}
