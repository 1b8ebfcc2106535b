/*
 * Holds whether the headset part of a sound action is enabled, next to the timeout inputs of
 * ActionInputsWithTimeout. parse reads the flag from InputValues, setDefaults turns it on, and
 * Parcel transfer stores it as one byte after the superclass data. Unlike AudioEarpieceInputs it
 * has no no-argument constructor, so instances come only from InputValues or from a Parcel.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.sound;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

public class AudioInHeadsetInputs extends ActionInputsWithTimeout implements Parcelable {
	
	public boolean headsetEnabled = false;
	
	// input keys
	private final String inputKey="3202";
	
	public static final Creator<AudioInHeadsetInputs> CREATOR = new Creator<AudioInHeadsetInputs>() {
		@Override
		public AudioInHeadsetInputs createFromParcel(Parcel in) {
			// Null is returned when the Parcel constructor throws; the exception is only logged.
			AudioInHeadsetInputs inputs = null;
			try {
				inputs = new AudioInHeadsetInputs(in);
			} catch (ParsingActionInputException exception) {
				Bonsai.e("AudioInHeadsetInputs", "CREATOR", exception);
			}
			return inputs;
		}

		@Override
		public AudioInHeadsetInputs[] newArray(int size) {
			return new AudioInHeadsetInputs[size];
		}
    };
	
	private AudioInHeadsetInputs(Parcel in) throws ParsingActionInputException{
    	super(in);

    	headsetEnabled = (in.readByte() != 0);
	}
	
	/**
	 * parse runs with headsetEnabled already false from its initializer, so an absent key gives
	 * false and "TRUE" gives true.
	 */
	public AudioInHeadsetInputs(InputValues inputValues) throws ParsingActionInputException {
		parse(inputValues);
	}

	@Override
	public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        
        // A present value sets the flag (true only for "true", ignoring case); a missing key
        // leaves it as it was.
        final String boolStr = inputValues.getRawValue(inputKey);
        if(boolStr != null) {
        	headsetEnabled = boolStr.equalsIgnoreCase("true");
        }
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);

    	dest.writeByte((byte) (headsetEnabled ? 1 : 0));
	}

	@Override
	public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();

        headsetEnabled = true;
	}
}
