package com.fendevex.diagnostics.sdk.businessComponents.action.telephony;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

import unnamed.InputValidator;

public class SetCallForwardingInputs extends ActionInputsWithTimeout implements Parcelable {

    /**
     * As in the other inputs classes, a read failure is logged and yields null rather than an
     * exception.
     */
    public static final Parcelable.Creator<SetCallForwardingInputs> CREATOR = new Parcelable.Creator<SetCallForwardingInputs>() {
        public SetCallForwardingInputs createFromParcel(Parcel p) {

            SetCallForwardingInputs result = null;
            try {
                result = new SetCallForwardingInputs(p);
            }catch(ParsingActionInputException ex){

                Bonsai.e("SetCallForwardingInputs", "CREATOR",ex);
            }
            return result;
        }

        public SetCallForwardingInputs[] newArray(int size) {
            return new SetCallForwardingInputs[size];
        }
    };
    public String forwardingCode = null;
    /**
     * Leaves forwardingCode null and skips setDefaults, because only parse() applies defaults.
     */
    public SetCallForwardingInputs() throws ParsingActionInputException {
    }

    /**
     * @param p the received parcel
     * @throws ParsingActionInputException
     */
    private SetCallForwardingInputs(Parcel p) throws ParsingActionInputException {
        super(p);
        // Field order must mirror writeToParcel: the timeout int first, then the forwarding code.
        this.forwardingCode = p.readString();
    }

    public SetCallForwardingInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    /**
     * parsing the map of input values to the required parameters to perform the action.
     * @param inputValues the original map of input values
     * @throws ParsingActionInputException
     */
    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        // super.parse calls setDefaults, so forwardingCode already holds the default before the
        // raw value is checked.
        super.parse(inputValues);
        // For parse incoming forwarding code
        String codePrefix = inputValues.getRawValue("11000");
        // Only a non-empty value replaces the default. Otherwise "#21#" from setDefaults remains,
        // so the check below passes after a normal parse.
        if (!TextUtils.isEmpty(codePrefix)) this.forwardingCode = codePrefix;

        InputValidator.checkNotEmpty(forwardingCode);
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
        dest.writeString(this.forwardingCode);
    }

    /**
     * If input inputs are missing, this method set the default value.
     * @throws ParsingActionInputException
     */
    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        // Calls super first so the timeout default is applied as well as the code default.
        this.forwardingCode = "#21#";
    }
}
