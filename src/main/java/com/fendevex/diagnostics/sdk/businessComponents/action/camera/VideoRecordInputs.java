/*
 * Collects the options of a video recording action (audio, stabilization, quality and an unlimited
 * flag) from input values and passes them between components as a Parcelable. parse reads each
 * option from its own key. writeToParcel and the private Parcel constructor must keep the same
 * field order.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import unnamed.InputValidator;

public class VideoRecordInputs extends ActionInputsWithTimeout implements Parcelable {
    private final String audioKey = "4102";
    private final String stabilizeKey = "4103";
    private final String qualityKey = "4104";

    public boolean stabilized;
    public boolean recordAudio;
    /**
     * Kept when no quality value is supplied.
     */
    public int quality = 3;
    public boolean unlimited;

    public VideoRecordInputs() throws ParsingActionInputException {
        super();
    }

    public VideoRecordInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        // Only "true", in any case, turns audio on. Any other value, such as "yes", is ignored
        // without an error.
        String rawRecordAudio = inputValues.getRawValue(audioKey);
        if (rawRecordAudio != null) {
            if (rawRecordAudio.equalsIgnoreCase("true")) {
                recordAudio = true;
            }
        }

        String rawQuality = inputValues.getRawValue(qualityKey);
        if (rawQuality != null) {
            // The text goes through InputValidator.checkInteger before Integer.parseInt converts
            // it, so "5" sets quality to 5.
            InputValidator.checkInteger(rawQuality);
            quality = Integer.parseInt(rawQuality);
        }

        String rawStabilize = inputValues.getRawValue(stabilizeKey);
        // A present stabilize value sets stabilized, and only its absence sets unlimited. So input
        // with no stabilize key gives unlimited true and stabilized false, while "true" gives
        // stabilized true and unlimited false.
        if (rawStabilize != null) {
            InputValidator.checkBoolean(rawStabilize);
            stabilized = Boolean.parseBoolean(rawStabilize.toLowerCase());
        } else {
            unlimited = true;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans travel as single bytes, 1 for true and 0 for false. The Parcel constructor
        // reads any non-zero byte as true.
        dest.writeByte((byte) (recordAudio ? 1 : 0));
        dest.writeByte((byte) (stabilized ? 1 : 0));
        dest.writeInt(quality);
        dest.writeByte((byte) (unlimited ? 1 : 0));
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Creator<VideoRecordInputs> CREATOR = new Creator<VideoRecordInputs>() {
        public VideoRecordInputs createFromParcel(Parcel source) {
            return createInputs(source);
        }

        public VideoRecordInputs[] newArray(int size) {
            return createArray(size);
        }

        // A failed read yields a null element instead of an exception.
        private VideoRecordInputs createInputs(Parcel in) {
            VideoRecordInputs inputValues = null;

            try {
                inputValues = new VideoRecordInputs(in);
            } catch (ParsingActionInputException e) {
                // Ignore
            }

            return inputValues;
        }

        private VideoRecordInputs[] createArray(int size) {
            return new VideoRecordInputs[size];
        }
    };

    private VideoRecordInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        recordAudio = in.readByte() != 0;
        stabilized = in.readByte() != 0;
        quality = in.readInt();
        unlimited = in.readByte() != 0;
    }
}
