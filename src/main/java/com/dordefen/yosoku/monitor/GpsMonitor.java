/*
 * Adds up how long the GPS provider stays enabled between refresh and collect. While running, it
 * registers a receiver for provider-change broadcasts. The static helpers open and close timed
 * intervals: a gpsStart of zero means no interval is open, and closed intervals are summed into
 * gpsTotal. collect adds any still-open interval to the total and returns a single GPS_ON event.
 */
package com.dordefen.yosoku.monitor;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.dordefen.yosoku.events.MonitoredEvent;
import com.dordefen.yosoku.events.MonitoredEventsCollection;

import unnamed.GpsReceiver;

public class GpsMonitor extends AbstractMonitor {

    private final BroadcastReceiver receiver = new GpsReceiver(this);
    private final LocationManager locationManager;
    private final Context context;

    private long gpsStart;
    private long gpsTotal;

    public GpsMonitor(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
    }

    public static boolean isEnabled(GpsMonitor monitor) {
        return monitor.isProviderEnabled();
    }

    public static void startRecording(GpsMonitor monitor) {
        monitor.markStart();
    }

    public static void stopRecording(GpsMonitor monitor) {
        monitor.markStop();
    }

    private void markStart() {
        this.gpsStart = System.currentTimeMillis();
    }

    private void markStop() {
        // Adds the elapsed interval and clears gpsStart so collect stops counting it; for example,
        // a start at 2000 and a stop at 7000 add 5000.
        this.gpsTotal += System.currentTimeMillis() - this.gpsStart;
        this.gpsStart = 0;
    }

    private boolean isProviderEnabled() {
        // Any exception from the location service is treated as the provider being disabled.
        try {
            return this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch (Exception ex) { }
        return false;
    }

    @Override
    public boolean start() {
        // Registers the receiver only once; if the monitor is already running or not supported, it
        // returns true without registering.
        if (!this.isRunning() && this.isSupported()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            context.registerReceiver(this.receiver, filter);
            return super.start();
        }

        return true;
    }

    @Override
    public void stop() {
        if (this.isRunning()) {
            context.unregisterReceiver(this.receiver);
            super.stop();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // reset has just zeroed the interval, so if GPS is already on, a new interval is opened at
        // the refresh time.
        if (this.isRunning() && this.isProviderEnabled()) {
            this.markStart();
        }

    }

    @Override
    public void reset() {
        this.gpsStart = 0;
        this.gpsTotal = 0;
    }

    @Override
    protected boolean isSupported() {
        // Passes on API 21 and above whatever the permission state; below that, fine location
        // permission is required.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ||
                ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public MonitoredEventsCollection collect() {

        long totalTime = this.gpsTotal;
        // Counts the open interval up to now; for example, a total of 3000 plus an interval open
        // since 10000, collected at 12000, gives 5000.
        if (this.gpsStart > 0) {
            totalTime += System.currentTimeMillis() - this.gpsStart;
        }

        MonitoredEvent event = new MonitoredEvent(MonitoredEvent.EventType.GPS_ON, this.getStartTime(), System.currentTimeMillis(), totalTime);
        return new MonitoredEventsCollection(event);

    }
}
