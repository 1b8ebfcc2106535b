/*
 * Snapshot of one SensorEvent's sensor type, accuracy, timestamp and values.
 */
package unnamed;

import android.hardware.SensorEvent;

public class SensorReading {
    public long timestamp;
    public final float[] values;
    public int sensorType;
    public int accuracy;

    public SensorReading(SensorEvent event) {
        // Keeps the event's own array rather than a copy, so later writes to that array show here.
        values = event.values;
        sensorType = event.sensor.getType();
        accuracy = event.accuracy;
        timestamp = event.timestamp;
    }
}
