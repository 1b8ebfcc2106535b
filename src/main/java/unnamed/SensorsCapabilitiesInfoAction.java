/*
 * Reports which sensors the device has, without a screen or any inputs. performAction asks the
 * sensor service for the default accelerometer, gravity, gyroscope, proximity and light sensors.
 * It records each as present or absent and stores the filled results in actionResults.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.dordefen.bonsai.Bonsai;

public class SensorsCapabilitiesInfoAction extends Action<Object, SensorsCapabilitiesInfoResults> {

    @Override
    public void performAction() throws Exception {
        final SensorsCapabilitiesInfoResults results = new SensorsCapabilitiesInfoResults();

        final SensorManager sensorManager = (SensorManager) DiagnosticsSDK.getContext()
                .getSystemService(Context.SENSOR_SERVICE);
        // Each flag is true exactly when a default sensor of that type exists; a device with only
        // an accelerometer reports true for it and false for the other four.
        results.hasAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
        results.hasGravitySensor = findGravitySensor(sensorManager) != null;
        results.hasGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
        results.hasProximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null;
        results.hasLightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;

        actionResults = results;
    }

    @Override
    protected void onCancel() {

    }

    /**
     * Looks the gravity type up by reflection; any failure is logged and treated as absent, giving
     * hasGravitySensor false.
     */
    private Sensor findGravitySensor(SensorManager sensorManager) {
        Sensor gravitySensor = null;
        try {
            Class<?> cSensor = Sensor.class;
            java.lang.reflect.Field fieldSensor = cSensor.getField("TYPE_GRAVITY");
            int typeGravity = fieldSensor.getInt(null);
            gravitySensor = sensorManager.getDefaultSensor(typeGravity);
        } catch (Exception e) {
            Bonsai.e("SensorsCapabilitiesInfoAction", "error", e);
        }
        return gravitySensor;
    }

    @Override
    protected Long getTimeEstimation() {
        return 100L;
    }

}
