/*
 * Parses the text for the typing action and carries it, with the inherited timeout state, across a
 * Parcel. parse requires non-empty text after reading the input, and setDefaults supplies a fixed
 * string. The Parcel constructor and writeToParcel move text after the superclass fields.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.keyboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

import unnamed.InputValidator;

/**
 * The inputs of the typing action
 */
public class TypingInputs extends ActionInputsWithTimeout implements Parcelable {

    public static final Parcelable.Creator<TypingInputs> CREATOR = new Creator() {
        @Override
        public TypingInputs createFromParcel(Parcel in) {
            return readInputs(in);
        }

        @Override
        public TypingInputs[] newArray(int size) {
            return newInputsArray(size);
        }

        // Exceptions while rebuilding are logged and turn into a null result.
        public TypingInputs readInputs(Parcel source) {
            TypingInputs inputs = null;
            try {
                inputs = new TypingInputs(source);
            } catch (ParsingActionInputException e) {
                Bonsai.e("TypingInputs", "CREATOR", e);
            }
            return inputs;
        }

        public TypingInputs[] newInputsArray(int size) {
            return new TypingInputs[size];
        }
    };

    public String text;

    public final String textKey = "9200";

    public TypingInputs() throws ParsingActionInputException {
        super();
    }

    private TypingInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        text = in.readString();
    }

    public TypingInputs(InputValues values) throws ParsingActionInputException {
        parse(values);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException {
        super.parse(values);

        // Text
        // Possible values: String to type
        String textString = values.getRawValue(textKey);
        // Empty or missing text keeps the field's current value, so text from setDefaults or an
        // earlier parse still satisfies the check on the field below.
        if (!TextUtils.isEmpty(textString)) {
            text = textString;
        }
        InputValidator.checkNotEmpty(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The text must follow the superclass state, in the same order the Parcel constructor
        // reads it back.
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    /**
     * Sets the fixed default after the superclass defaults. If this runs before parse, a later
     * parse with no text value still passes validation.
     */
    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        text = "Diagnostics";
    }
}
