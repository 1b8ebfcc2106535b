/*
 * Parses the three values a Bluetooth pairing action needs: device address, pairing code and
 * device name, each from its own key. InputValidator.checkNotEmpty is then applied to each one.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import unnamed.InputValidator;

public class BluetoothPairingInputs extends ActionInputsWithTimeout {
    public String deviceAddress;

    public String pairingCode;

    public String deviceName;

    public BluetoothPairingInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        String rawDeviceAddress = inputValues.getRawValue("60000");
        if (!TextUtils.isEmpty(rawDeviceAddress)) {
            deviceAddress = rawDeviceAddress;
        }
        // The check runs on the field after the assignment, not on the raw value. So a field
        // already set before parse still passes when its key is missing or empty. The code and
        // name below follow the same pattern.
        InputValidator.checkNotEmpty(deviceAddress);

        String rawPairCode = inputValues.getRawValue("60001");
        if (!TextUtils.isEmpty(rawPairCode)) {
            pairingCode = rawPairCode;
        }
        InputValidator.checkNotEmpty(pairingCode);

        String rawDeviceName = inputValues.getRawValue("60004");
        if (!TextUtils.isEmpty(rawDeviceName)) {
            deviceName = rawDeviceName;
        }
        InputValidator.checkNotEmpty(deviceName);
    }
}
