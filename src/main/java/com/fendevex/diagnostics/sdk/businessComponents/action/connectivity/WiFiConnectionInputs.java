/*
 * Collects the security type, SSID and password for a Wi-Fi connection action from input values.
 * Each one is validated right after it is read, in the order security, SSID, password.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import unnamed.InputValidator;

public class WiFiConnectionInputs extends ActionInputsWithTimeout {
    private final String ssidKey = "55000";
    private final String passwordKey = "55001";
    private final String securityKey = "55002";

    public String ssid;
    public String password;
    public String security;

    public WiFiConnectionInputs(InputValues values) throws ParsingActionInputException {
        parse(values);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException {
        super.parse(values);

        // Security
        String securityString = values.getRawValue(securityKey);
        // A missing or empty raw value keeps whatever the field already held. The check below runs
        // on the field, not on the raw string, so a value kept from an earlier parse also counts.
        if (!TextUtils.isEmpty(securityString)) {
            security = securityString;
        }
        InputValidator.checkNotEmpty(security);

        // SSID
        String ssidString = values.getRawValue(ssidKey);
        if (!TextUtils.isEmpty(ssidString)) {
            ssid = ssidString;
        }
        InputValidator.checkNotEmpty(ssid);

        // Password
        String passwordString = values.getRawValue(passwordKey);
        if (!TextUtils.isEmpty(passwordString)) {
            password = passwordString;
        }
        InputValidator.checkNotEmpty(password);
    }
}
