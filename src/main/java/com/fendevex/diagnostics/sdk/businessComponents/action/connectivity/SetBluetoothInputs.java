package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

/**
 * Parses whether Bluetooth should be enabled from the value under key "53000".
 */
public class SetBluetoothInputs extends ActionInputsWithTimeout {
    public boolean enabled = false;

    public SetBluetoothInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        String rawEnabled = inputValues.getRawValue("53000");
        // A missing key leaves enabled unchanged. "true" or "TRUE" sets it, "false" leaves it as
        // is, and anything else such as "1" is rejected.
        if (rawEnabled != null) {
            if (rawEnabled.equalsIgnoreCase("true")) {
                enabled = true;
            } else if (rawEnabled.equalsIgnoreCase("false")) {
                // Do Nothing
            } else {
                throw new ParsingActionInputException();
            }
        }
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        enabled = false;
    }
}
