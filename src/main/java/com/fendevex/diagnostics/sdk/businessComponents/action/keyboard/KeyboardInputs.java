/*
 * Parses the key code for the keyboard action, which is either one integer code or a
 * semicolon-separated sequence, and moves it with the inherited timeout state through a Parcel.
 * parse reads and validates the raw value, and setDefaults supplies the Back key. The Parcel
 * constructor and writeToParcel move keyCode and then isSequence in the same order.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.keyboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

import unnamed.InputValidator;

/**
 * The inputs of the keyboard action
 */
public class KeyboardInputs extends ActionInputsWithTimeout implements Parcelable {

    public static final Parcelable.Creator<KeyboardInputs> CREATOR = new Creator() {
        @Override
        public KeyboardInputs createFromParcel(Parcel in) {
            return readInputs(in);
        }

        @Override
        public KeyboardInputs[] newArray(int size) {
            return newInputsArray(size);
        }

        // A rebuild failure is logged and null is returned to the caller.
        public KeyboardInputs readInputs(Parcel source) {
            KeyboardInputs inputs = null;
            try {
                inputs = new KeyboardInputs(source);
            } catch (ParsingActionInputException e) {
                Bonsai.e("KeyboardInputs", "CREATOR", e);
            }
            return inputs;
        }

        public KeyboardInputs[] newInputsArray(int size) {
            return new KeyboardInputs[size];
        }
    };

    private final String logTag = "KeyboardInputs";

    /**
     * Starts empty, so the check at the end of parse sees no key until one is parsed or set by
     * setDefaults.
     */
    public String keyCode = "";
    public boolean isSequence = false;

    private final String keyCodeKey = "4400";

    public KeyboardInputs() throws ParsingActionInputException {
        super();
    }

    private KeyboardInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        keyCode = in.readString();
        isSequence = in.readByte() != 0;
    }

    public KeyboardInputs(InputValues values) throws ParsingActionInputException {
        parse(values);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException {
        super.parse(values);

        String keyCodeString = values.getRawValue(keyCodeKey);
        Bonsai.i(logTag, "parseInputValues()- key code: " + keyCodeString);
        // An empty or missing value leaves keyCode as it was, so a value from setDefaults or an
        // earlier parse survives.
        if (!TextUtils.isEmpty(keyCodeString)) {

            // Any semicolon makes the string a sequence, which is stored whole without checking
            // its parts. For example, "29;30" sets isSequence, while "66" must pass the integer
            // check.
            if (keyCodeString.contains(";")) {
                // input is a sequence

                this.isSequence = true;
                keyCode = keyCodeString;
            } else {
                // key code is integer

                InputValidator.checkInteger(keyCodeString);
                keyCode = keyCodeString;
            }
        }

        // the key code is mandatory
        InputValidator.checkNotEmpty(keyCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written after the superclass state, string first and flag byte second, matching the read
        // order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(keyCode);
        dest.writeByte(isSequence ? (byte) 1 : (byte) 0);
    }

    /**
     * Stores KEYCODE_BACK as decimal text, the same form parse stores for a single code, after the
     * superclass defaults are applied.
     */
    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();

        // "Back" press
        keyCode = String.valueOf(KeyEvent.KEYCODE_BACK);
    }
}
