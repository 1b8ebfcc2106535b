/*
 * Parses whether mobile data should be enabled and passes that flag between components as a
 * Parcelable. The value under key "27000" is optional. writeToParcel and the private Parcel
 * constructor move the flag as one byte after the superclass fields.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class SetMobileDataInputs extends ActionInputsWithTimeout implements Parcelable {

    public boolean enabled = false;

    /**
     * Leaves enabled false. Java runs the superclass's no-argument constructor implicitly before
     * this body.
     */
    public SetMobileDataInputs() throws ParsingActionInputException {
    }

    public SetMobileDataInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        String rawEnabled = inputValues.getRawValue("27000");
        // A missing key keeps the current value. "true" in any case enables, "false" changes
        // nothing, and other text such as "off" throws.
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

    @SuppressWarnings("UnusedDeclaration")
    public static final Creator<SetMobileDataInputs> CREATOR = new Creator<SetMobileDataInputs>() {
        public SetMobileDataInputs createFromParcel(Parcel source) {
            return createInputs(source);
        }

        public SetMobileDataInputs[] newArray(int size) {
            return createArray(size);
        }

        // A failed read yields a null element instead of an exception.
        private SetMobileDataInputs createInputs(Parcel in) {
            SetMobileDataInputs inputValues = null;

            try {
                inputValues = new SetMobileDataInputs(in);
            } catch (ParsingActionInputException e) {
                /*
                 Ignore
                 */
            }

            return inputValues;
        }

        private SetMobileDataInputs[] createArray(int size) {
            return new SetMobileDataInputs[size];
        }
    };

    private SetMobileDataInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        // Any non-zero byte reads as true, matching the 1 that writeToParcel writes for true.
        enabled = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte) (enabled ? 1 : 0));
    }
}
