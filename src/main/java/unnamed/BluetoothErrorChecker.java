/*
 * Tells whether an activity error means the Bluetooth module is unavailable, by checking it
 * against a set that holds only BLUETOOTH_MODULE_NOT_AVAILABLE; a null error gives false.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;

import java.util.EnumSet;

public class BluetoothErrorChecker {

    private BluetoothErrorChecker() {
    }

    public static boolean isBluetoothUnavailable(AtomicActivityError atomicActivityError) {
        EnumSet<AtomicActivityError> bluetoothUnavailableErrors = EnumSet.of(
                AtomicActivityError.BLUETOOTH_MODULE_NOT_AVAILABLE);
        return bluetoothUnavailableErrors.contains(atomicActivityError);
    }
}
