package com.fendevex.diagnostics.sdk.businessComponents.action.telephony;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

import unnamed.InputValidator;

/**
 * CallActionInputs
 * An entity holding the inputs of the call action.
 */
public class CallActionInputs extends ActionInputsWithTimeout implements Parcelable {

    /**
     * Returns null instead of throwing when the parcel cannot be read, so callers of
     * createFromParcel must handle a null result.
     */
    public static final Parcelable.Creator<CallActionInputs> CREATOR = new Parcelable.Creator<CallActionInputs>() {
        public CallActionInputs createFromParcel(Parcel p) {

            CallActionInputs result = null;
            try {
                result = new CallActionInputs(p);
            }catch(ParsingActionInputException ex){

                Bonsai.e("CallActionInputs", "error",ex);

            }
            return result;

        }

        public CallActionInputs[] newArray(int size) {
            return new CallActionInputs[size];
        }
    };
    /**
     * key in the map of input values.
     */
    private final String valueKey = "8100";
    /**
     * the call number
     */
    public String callNumber;

    /**
     * Parsing happens in the constructor, so a missing or empty call number fails construction
     * with ParsingActionInputException.
     */
    public CallActionInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    /**
     * @param p the received parcel
     * @throws ParsingActionInputException
     */
    private CallActionInputs(Parcel p) throws ParsingActionInputException {
        // The read order must match writeToParcel: the timeout int from the base class first, then
        // the call number string.
        super(p);
        // get the phone number as the second element in the parcel.
        this.callNumber = p.readString();
    }

    /**
     * parsing the map of input values to the required parameters of the call action.
     *
     * @param inputValues the original map of input values
     */
    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        // Runs the null check, the defaults, the action id and the optional timeout before the
        // call number is read.
        super.parse(inputValues);
        String callNumberPrefix = inputValues.getRawValue(valueKey);
        // An empty or missing raw value leaves callNumber unchanged. It then reaches the not-empty
        // check below as it was, null unless set elsewhere.
        if (!TextUtils.isEmpty(callNumberPrefix)) this.callNumber = callNumberPrefix;

        InputValidator.checkNotEmpty(callNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * write every sub-class parameter into a parcel.
     *
     * @param dest  the parcel
     * @param flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the base write so that the private Parcel constructor reads fields in
        // the same order.
        dest.writeString(this.callNumber);
    }
}
