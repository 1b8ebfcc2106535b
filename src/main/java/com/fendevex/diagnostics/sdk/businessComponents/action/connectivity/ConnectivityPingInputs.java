/*
 * Parses the host to ping and a proxy status for a connectivity ping action. parse requires both
 * to end up non-empty, and setDefaults supplies a value for each.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import unnamed.InputValidator;

public class ConnectivityPingInputs extends ActionInputsWithTimeout {
    public String pingHost;
    public String proxyStatus;

    public ConnectivityPingInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        String rawHost = inputValues.getRawValue("6600");
        if (!TextUtils.isEmpty(rawHost)) {
            pingHost = rawHost;
        }
        // Validation runs on the field, not on the raw value, so a value set earlier, for example
        // by setDefaults, survives a missing key.
        InputValidator.checkNotEmpty(pingHost);

        if (!TextUtils.isEmpty(inputValues.getRawValue("6604"))) {
            proxyStatus = inputValues.getRawValue("6604");
        }
        // Fails when the key is missing or empty and no earlier proxy status was set.
        InputValidator.checkNotEmpty(proxyStatus);
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        pingHost = "www.google.com";
        proxyStatus = "Disabled";
    }
}
