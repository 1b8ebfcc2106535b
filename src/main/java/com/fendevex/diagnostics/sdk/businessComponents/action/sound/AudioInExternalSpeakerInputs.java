/*
 * Holds whether the external speaker part of a sound action is enabled, beside the timeout inputs
 * of ActionInputsWithTimeout. The value can be set by setDefaults (true) or by parse of
 * InputValues under its key, and it travels in a Parcel. writeToParcel puts the superclass data
 * first and the flag as one byte after it, which is the order the Parcel constructor reads back.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.sound;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

public class AudioInExternalSpeakerInputs extends ActionInputsWithTimeout implements Parcelable {
	
	public boolean externalSpeakerEnabled = false;
	
	// input keys
	private final String inputKey="7101";
	
	public static final Creator<AudioInExternalSpeakerInputs> CREATOR = new Creator<AudioInExternalSpeakerInputs>() {
		@Override
		public AudioInExternalSpeakerInputs createFromParcel(Parcel in) {
            // Stays null if the Parcel constructor throws ParsingActionInputException, which is
            // only logged, so callers of createFromParcel may receive null.
            AudioInExternalSpeakerInputs inputs = null;
			try {
				inputs = new AudioInExternalSpeakerInputs(in);
			} catch (ParsingActionInputException exception) {
				Bonsai.e("AudioInExternalSpeakerInputs", "CREATOR", exception);
			}
			return inputs;
		}

		@Override
		public AudioInExternalSpeakerInputs[] newArray(int size) {
			return new AudioInExternalSpeakerInputs[size];
		}
    };
    
    public AudioInExternalSpeakerInputs() throws ParsingActionInputException {
    }
	
	private AudioInExternalSpeakerInputs(Parcel in) throws ParsingActionInputException{
    	super(in);

    	externalSpeakerEnabled = (in.readByte() != 0);
	}
	
	/**
	 * Calls parse without setDefaults, so with the key missing the flag stays at its initializer
	 * value false. Values such as "yes" or "" also yield false.
	 */
	public AudioInExternalSpeakerInputs(InputValues inputValues) throws ParsingActionInputException {
		parse(inputValues);
	}

	@Override
	public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        
        // A case-insensitive "true" turns the flag on and any other value turns it off; a missing
        // key keeps the earlier value, for example true from setDefaults.
        final String boolStr = inputValues.getRawValue(inputKey);
        if (boolStr != null)
            externalSpeakerEnabled = boolStr.equalsIgnoreCase("true");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);

    	// Encodes the flag as 1 or 0; the Parcel constructor treats any nonzero byte as true.
    	dest.writeByte((byte) (externalSpeakerEnabled ? 1 : 0));
	}

	@Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();

		externalSpeakerEnabled = true;
    }
}
