/*
 * Parses the optional size for the pixelation action and carries it, with the inherited timeout
 * state, across a Parcel. parse either marks the default size or validates and stores an integer,
 * and the Parcel constructor and writeToParcel move the same fields in matching order.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.display;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import unnamed.InputValidator;

/**
 * The inputs of the pixelation action
 */
public class PixelationInputs extends ActionInputsWithTimeout implements Parcelable {

    public static final Parcelable.Creator<PixelationInputs> CREATOR = new Creator() {
        @Override
        public PixelationInputs createFromParcel(Parcel in) {
            return readInputs(in);
        }

        @Override
        public PixelationInputs[] newArray(int size) {
            return newInputsArray(size);
        }

        // A Parcel that fails to rebuild yields null instead of an exception, so callers of
        // createFromParcel must handle null.
        public PixelationInputs readInputs(Parcel source) {
            PixelationInputs inputs = null;
            try {
                inputs = new PixelationInputs(source);
            } catch (ParsingActionInputException e) {
                // ignored, null is returned
            }
            return inputs;
        }

        public PixelationInputs[] newInputsArray(int size) {
            return new PixelationInputs[size];
        }
    };

    public boolean usesDefaultSize;
    public int size;

    private final String sizeKey = "3600";

    public PixelationInputs() throws ParsingActionInputException {
        super();
    }

    private PixelationInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        usesDefaultSize = in.readByte() != 0;
        size = in.readInt();
    }

    public PixelationInputs(InputValues values) throws ParsingActionInputException {
        parse(values);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException {
        super.parse(values);

        String sizeString = values.getRawValue(sizeKey);
        // Without a size value usesDefaultSize is set and size keeps its current value, which is 0
        // on a fresh instance. Nothing here sets usesDefaultSize back to false.
        if (TextUtils.isEmpty(sizeString)) {
            usesDefaultSize = true;
        } else {
            InputValidator.checkInteger(sizeString);
            size = Integer.parseInt(sizeString);
        }

        // Only positive sizes are changed: 10 (0x0000000A) becomes 0xFF00000A, which as an int is
        // -16777206. Zero and negative values pass through unchanged.
        if (size > 0) {
            size = size ^ 0xff000000;     // flip the top (alpha) byte
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields must be written after the superclass state and in the order the Parcel
        // constructor reads them: the flag byte, then size.
        super.writeToParcel(dest, flags);
        dest.writeByte(usesDefaultSize ? (byte) 1 : (byte) 0);
        dest.writeInt(size);
    }
}
