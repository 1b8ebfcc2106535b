package unnamed;

import android.hardware.SensorManager;

import com.dordefen.bonsai.Bonsai;

public class SensorUtil {

    private static double gravityTolerance = 1;
    private static final String TAG = "SensorUtil";

    /**
     * check is the readings sent are compatible to the selected sensor type.
     * @param sensorType the sensor type of the reading
     * @param reading the received sensor values
     * @return true if readings conform the parameters of the sensor type
     */
    public static boolean checkGravitySensor(int sensorType, SensorReading reading) {
        if (reading != null){
            float values[] = reading.values;
            switch (sensorType){
                // 9 is the value of Sensor.TYPE_GRAVITY; every other type returns false.
                case 9:
                    Bonsai.d(TAG, "case TYPE_GRAVITY");
                    // Assumes at least three values; a shorter array throws.
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];
                    Bonsai.d(TAG, String.format("case TYPE_GRAVITY: received values: x=%f, y=%f, z=%f", x, y, z));
                    double vectorMagnitude = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
                    Bonsai.d(TAG, "case TYPE_GRAVITY: vector magnitude is: "+vectorMagnitude);
                    // earth gravity on field = 9.80665
                    if (Math.abs(vectorMagnitude - SensorManager.STANDARD_GRAVITY) <= gravityTolerance){
                        Bonsai.d(TAG, "case TYPE_GRAVITY: gravity sensor passed!");
                        return true;
                    }
                    break;
                default:
                    Bonsai.d(TAG, "default case");
                    break;
            }
        }
        return false;
    }
}
