/*
 * Parses the required on/off value for a GPS action and passes it between components as a
 * Parcelable. Unlike the optional toggles, parse also rejects a missing or empty value, and both
 * kinds of failure carry AtomicActivityError.INVALID_API_INPUT.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class SetGPSInputs extends ActionInputsWithTimeout implements Parcelable {
    private final String inputKey = "51000";
    public boolean enabled = false;

    public SetGPSInputs() throws ParsingActionInputException {
        super();
    }

    public SetGPSInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        String rawEnabled = inputValues.getRawValue(inputKey);
        // Three outcomes: "true" in any case enables, "false" keeps the false value, and other
        // text such as "on" throws. An empty or absent value throws as well.
        if (!TextUtils.isEmpty(rawEnabled)) {
            if (rawEnabled.equalsIgnoreCase("true")) {
                enabled = true;
            } else if (rawEnabled.equalsIgnoreCase("false")) {
                //Do nothing
            } else {
                throw new ParsingActionInputException(AtomicActivityError.INVALID_API_INPUT);
            }
        } else {
            throw new ParsingActionInputException(AtomicActivityError.INVALID_API_INPUT);
        }
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written as one byte, 1 or 0, after the superclass data. The Parcel constructor reads it
        // back in that same position.
        parcel.writeByte((byte) (enabled ? 1 : 0));
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Creator<SetGPSInputs> CREATOR = new Creator<SetGPSInputs>() {
        public SetGPSInputs createFromParcel(Parcel source) {
            return createInputs(source);
        }

        public SetGPSInputs[] newArray(int size) {
            return createArray(size);
        }

        // A failed read yields a null element instead of an exception.
        private SetGPSInputs createInputs(Parcel in) {
            SetGPSInputs inputValues = null;

            try {
                inputValues = new SetGPSInputs(in);
            } catch (ParsingActionInputException e) {
                // Ignore
            }

            return inputValues;
        }

        private SetGPSInputs[] createArray(int size) {
            return new SetGPSInputs[size];
        }
    };

    private SetGPSInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        enabled = in.readByte() != 0;
    }
}
