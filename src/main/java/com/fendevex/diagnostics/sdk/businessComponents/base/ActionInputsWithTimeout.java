package com.fendevex.diagnostics.sdk.businessComponents.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import unnamed.ActionTimeouts;
import unnamed.InputValidator;

/**
 * ActionInputsWithTimeout is a class that responsible to inputs timeout value.
 */
public class ActionInputsWithTimeout extends ActionInputsWithDefaults implements Parcelable {

    /**
     * A read failure is swallowed without logging and null is returned.
     */
    public static final Parcelable.Creator<ActionInputsWithTimeout> CREATOR = new Parcelable.Creator<ActionInputsWithTimeout>() {
        public ActionInputsWithTimeout createFromParcel(Parcel p) {

            ActionInputsWithTimeout result = null;
            try {
                result = new ActionInputsWithTimeout(p);
            }catch(ParsingActionInputException ex){

            }
            return result;

        }

        public ActionInputsWithTimeout[] newArray(int size) {
            return new ActionInputsWithTimeout[size];
        }
    };

    /**
     * Extra bundle key.
     */
    public static final String EXTRA_BUNDLE = "ActionInputsWithTimeout";

    /**
     * Expected timeout of the action.
     */
    public int timeout;

    /**
     * Represented action id.
     */
    private int actionId;

    public ActionInputsWithTimeout() throws ParsingActionInputException {

    }

    /**
     * Parses in the constructor, which also triggers setDefaults through the base parse.
     */
    public ActionInputsWithTimeout(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    protected ActionInputsWithTimeout(Parcel p) throws ParsingActionInputException {
        // Only the timeout crosses the parcel. actionId is not written, so it is 0 after
        // unparcelling.
        this.timeout = p.readInt();
    }

    /**
     * Parsing the timeout value from the map of input values to actionInputs object.
     *
     * @param inputValues the original map of input values
     * @throws ParsingActionInputException
     */
    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        // A missing or non-numeric actionId is ignored and the previous value, 0 by default, is
        // kept.
        String strActionId = inputValues.getRawValue("actionId");
        try{
            this.actionId = Integer.parseInt(strActionId);
        }
        catch(Exception ex){

        }
        // setDefaults ran in super.parse before the actionId was known: take this action's timeout now.
        this.timeout = ActionTimeouts.INSTANCE.getTimeout(actionId);
        //Get from InputValues the timeout value if exist, otherwise the default stays.
        String _timeout = inputValues.getRawValue("0");
        // The key "0" is optional. When it is present it must pass the positive-integer check
        // before it replaces the default timeout.
        if (_timeout != null) {

            InputValidator.checkPositiveInteger(_timeout);
            this.timeout = Integer.parseInt(_timeout);
        }
    }

    /**
     * If input inputs are missing, this method set the default value from Timeouts .
     *
     * @throws ParsingActionInputException
     */
    @Override
    public void setDefaults() throws ParsingActionInputException {
        // The timeout comes from the table keyed by the current actionId.
        timeout = ActionTimeouts.INSTANCE.getTimeout(actionId);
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
        // Subclasses write their own fields after this int, and their Parcel constructors read in
        // the same order.
        dest.writeInt(this.timeout);
    }
}
