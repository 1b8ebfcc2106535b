/*
 * Holds whether the earpiece part of a sound action is enabled, together with the timeout inputs
 * of ActionInputsWithTimeout. The flag starts false and setDefaults turns it on. parse overrides
 * it from InputValues. writeToParcel and the Parcel constructor carry it as one byte after the
 * superclass data.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.sound;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

public class AudioEarpieceInputs extends ActionInputsWithTimeout implements Parcelable {
	
	public boolean earpieceEnabled = false;
	
	// input keys
	private final String inputKey="56001";
	
	public static final Creator<AudioEarpieceInputs> CREATOR = new Creator<AudioEarpieceInputs>() {
		@Override
		public AudioEarpieceInputs createFromParcel(Parcel in) {
			// Left null when the Parcel constructor throws. The error is logged and
			// createFromParcel returns null.
			AudioEarpieceInputs inputs = null;
			try {
				inputs = new AudioEarpieceInputs(in);
			} catch (ParsingActionInputException exception) {
				Bonsai.e("AudioEarpieceInputs", "CREATOR", exception);
			}
			return inputs;
		}

		@Override
		public AudioEarpieceInputs[] newArray(int size) {
			return new AudioEarpieceInputs[size];
		}
    };
    
    /**
     * Sets no values itself; callers can follow it with setDefaults and parse to get true when the
     * key is absent.
     */
    public AudioEarpieceInputs() throws ParsingActionInputException {
    }
	
	private AudioEarpieceInputs(Parcel in) throws ParsingActionInputException{
    	super(in);

    	earpieceEnabled = (in.readByte() != 0);
	}
	
	/**
	 * Runs parse right after the field initializer, so a missing key leaves earpieceEnabled false
	 * here. An empty string also gives false, because it is present but is not "true".
	 */
	public AudioEarpieceInputs(InputValues inputValues) throws ParsingActionInputException {
		parse(inputValues);
	}

	@Override
	public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        
        // A present value sets the flag (true only for a case-insensitive "true"); when the
        // value is absent, the current value is kept.
        String boolStr = inputValues.getRawValue(inputKey);
		if(boolStr != null) {
			this.earpieceEnabled = boolStr.equalsIgnoreCase("true");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);

    	dest.writeByte((byte) (earpieceEnabled ? 1 : 0));
	}

	@Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();

		earpieceEnabled = true;
    }
}
