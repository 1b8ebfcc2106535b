package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordefen.yosoku.monitor.GpsMonitor;

/**
 * Starts or stops the GPS monitor's recording when the location providers change.
 */
public class GpsReceiver extends BroadcastReceiver {

    private final GpsMonitor monitor;

    public GpsReceiver(GpsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GpsMonitor.isEnabled(monitor)) {
            GpsMonitor.startRecording(monitor);
        } else {
            GpsMonitor.stopRecording(monitor);
        }
    }
}
