/*
 * Tracks how long the active network is Wi-Fi and how long it is mobile. While running, a
 * registered connectivity receiver reclassifies the active network on each broadcast and calls
 * onStateChange only when the type changes. onStateChange opens a start timestamp for the new kind
 * and adds the previous kind's open interval to its total. refresh zeroes everything and reopens
 * the interval for the current type. collect returns WIFI_ON and MOBILE_ON durations.
 */
package com.dordefen.yosoku.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;

import com.dordefen.yosoku.events.MonitoredEvent;
import com.dordefen.yosoku.events.MonitoredEventsCollection;
import com.dordefen.yosoku.stats.NetworkType;

public class NetworkMonitor extends AbstractMonitor {

    class ConnectivityReceiver extends BroadcastReceiver {

        private ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents, intents without extras and intents with any other action.
            if (intent == null || intent.getExtras() == null || !intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            NetworkType type = NetworkType.fromNetworkInfo(connectivityManager.getActiveNetworkInfo());
            // currentType is the outer monitor's field; it is updated only after onStateChange has
            // seen the old value.
            if (type != currentType) {
                NetworkMonitor.this.onStateChange(currentType, type);
                currentType = type;
            }
        }
    }

    private final ConnectivityReceiver receiver;
    private final ConnectivityManager connectivityManager;

    private long mobileStart;
    private long wifiStart;

    private long mobileTotal;
    private long wifiTotal;

    /**
     * Starts as NONE, so the first broadcast that reports a network counts as a change.
     */
    private NetworkType currentType = NetworkType.NONE;

    private final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.receiver = new ConnectivityReceiver();
    }

    /**
     * For example, with Wi-Fi active since 1000 and a switch to mobile at 5000, mobileStart
     * becomes 5000, wifiTotal grows by 4000 and wifiStart is cleared.
     */
    private void onStateChange(NetworkType previousType, NetworkType newType) {
        if (newType.isWifi()) {
            this.wifiStart = System.currentTimeMillis();
        }
        else if (newType.isMobile()){
            this.mobileStart = System.currentTimeMillis();
        }

        if (previousType.isMobile()) {
            mobileTotal += System.currentTimeMillis() - this.mobileStart;
            mobileStart = 0;
        }
        else if (previousType.isWifi()) {
            wifiTotal += System.currentTimeMillis() - this.wifiStart;
            wifiStart = 0;
        }

    }

    @Override
    public boolean start() {
        // Registers the receiver only once, and only when the network-state permission is granted;
        // otherwise it returns true without registering.
        if (!this.isRunning() && this.isSupported()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this.receiver, filter);
            return super.start();
        }

        return true;
    }

    @Override
    public void stop() {
        // Unregisters only while running, matching the single registration made in start.
        if (this.isRunning()) {
            context.unregisterReceiver(this.receiver);
            super.stop();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // reset has just zeroed both start times, so the interval for the current network is
        // reopened at the refresh time.
        if (this.isRunning()) {
            if (this.currentType.isWifi() && this.wifiStart == 0) {
                this.wifiStart = System.currentTimeMillis();
            }
            else if (this.currentType.isMobile() && this.mobileStart == 0) {
                this.mobileStart = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void reset() {
        this.mobileStart = 0;
        this.mobileTotal = 0;
        this.wifiStart = 0;
        this.wifiTotal = 0;
    }

    @Override
    protected boolean isSupported() {
        // Reading the active network requires ACCESS_NETWORK_STATE, so the monitor checks that
        // permission here.
        return ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public MonitoredEventsCollection collect() {

        MonitoredEventsCollection result = new MonitoredEventsCollection();

        // When stopped, it returns an empty collection rather than events with zero durations.
        if (!this.isRunning()) {
            return result;
        }

        long mobile = this.mobileTotal;
        long wifi = this.wifiTotal;
        // Both accumulated totals are reported; the current network's open interval is added
        // to its own total.
        if (this.currentType.isWifi()) {
            // For example, a wifiTotal of 3000 with Wi-Fi active since 10000, collected at 12000,
            // reports 5000.
            wifi += System.currentTimeMillis() - wifiStart;
        }
        else if (this.currentType.isMobile()){
            mobile += System.currentTimeMillis() - mobileStart;
        }

        // Both events share this stop time and use the refresh time as their start.
        long stopTime = System.currentTimeMillis();

        MonitoredEvent wifiEvent = new MonitoredEvent(MonitoredEvent.EventType.WIFI_ON, this.getStartTime(), stopTime, wifi) ;

        MonitoredEvent mobileEvent = new MonitoredEvent(MonitoredEvent.EventType.MOBILE_ON, this.getStartTime(), stopTime,  mobile);

        result.addEvent(wifiEvent);
        result.addEvent(mobileEvent);

        return result;

    }
}
