/*
 * Reads one on/off flag for a Wi-Fi action from input values, on top of the timeout handling
 * inherited from the base class, and the constructor does nothing but parse.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class SetWiFiInputs extends ActionInputsWithTimeout {
    private final String settingKey = "52000";
    public boolean enabled = false;

    public SetWiFiInputs(InputValues values) throws ParsingActionInputException {
        parse(values);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException {
        super.parse(values);

        // Setting
        // Possible values: true or false
        String settingValue = values.getRawValue(settingKey);
        // Matching ignores case, so "TRUE" and "False" are both accepted. A missing or empty value
        // and "false" both leave enabled as it was rather than assigning it, and any other text
        // throws.
        if (!TextUtils.isEmpty(settingValue)) {
            if (settingValue.equalsIgnoreCase("true")) {
                enabled = true;
            } else if (!settingValue.equalsIgnoreCase("false")) {
                // unknown value
                throw new ParsingActionInputException();
            }
        }
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();

        // The default action is to disable WiFi
        enabled = false;
    }
}
