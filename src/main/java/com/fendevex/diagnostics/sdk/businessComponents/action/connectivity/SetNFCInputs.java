/*
 * Parses whether NFC should be enabled and passes that flag between components as a Parcelable.
 * The value under key "73000" is required. Its absence is logged and rejected with
 * AtomicActivityError.INVALID_API_INPUT.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.connectivity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

public class SetNFCInputs extends ActionInputsWithTimeout implements Parcelable {
    private final String inputKey = "73000";
    private final String actionName = "SetNFCInputs";
    public boolean enabled = false;

    public SetNFCInputs() throws ParsingActionInputException {
        super();
    }

    public SetNFCInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        String rawEnabled = inputValues.getRawValue(inputKey);
        if (!TextUtils.isEmpty(rawEnabled)) {
            // Any non-empty value other than "true", in any case, becomes false. So "yes" or "1"
            // turns NFC off instead of being rejected.
            enabled = rawEnabled.equalsIgnoreCase("true");
        }else {
            Bonsai.d(actionName, "input is null or empty");
            throw new ParsingActionInputException(AtomicActivityError.INVALID_API_INPUT);
        }
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // One byte, 1 or 0, follows the superclass data, in the order the Parcel constructor reads
        // it back.
        parcel.writeByte((byte) (enabled ? 1 : 0));
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Creator<SetNFCInputs> CREATOR = new Creator<SetNFCInputs>() {
        public SetNFCInputs createFromParcel(Parcel source) {
            return createInputs(source);
        }

        public SetNFCInputs[] newArray(int size) {
            return createArray(size);
        }

        // A failed read yields a null element instead of an exception.
        private SetNFCInputs createInputs(Parcel in) {
            SetNFCInputs inputValues = null;

            try {
                inputValues = new SetNFCInputs(in);
            } catch (ParsingActionInputException e) {
                // Ignore
            }

            return inputValues;
        }

        private SetNFCInputs[] createArray(int size) {
            return new SetNFCInputs[size];
        }
    };

    private SetNFCInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        enabled = in.readByte() != 0;
    }
}
