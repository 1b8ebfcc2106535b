/*
 * Holds the recording flag and an integer duration for a sound recording action, on top of the
 * timeout inputs of ActionInputsWithTimeout. setDefaults turns recording on and sets duration to
 * 3. parse overrides either value only when its key is present. writeToParcel stores the
 * superclass data, then the flag byte, then the duration int, which is the exact order the Parcel
 * constructor reads.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.sound;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

import unnamed.InputValidator;

public class AudioRecordInputs extends ActionInputsWithTimeout implements Parcelable {
	
	
	public boolean recordingEnabled = false;
	/**
	 * Has no initializer, so it is 0 until setDefaults, parse or a Parcel sets it.
	 */
	public int duration;
	
	// input keys
	private final String enabledKey="3302";
	private final String durationKey="3303";
	
	public static final Parcelable.Creator<AudioRecordInputs> CREATOR = new Parcelable.Creator<AudioRecordInputs>() {
		@Override
		public AudioRecordInputs createFromParcel(Parcel in) {
			AudioRecordInputs inputs = null;
			try {
				inputs = new AudioRecordInputs(in);
			} catch (ParsingActionInputException exception) {
				Bonsai.e("AudioRecordInputs", "CREATOR", exception);
			}
			return inputs;
		}

		@Override
		public AudioRecordInputs[] newArray(int size) {
			return new AudioRecordInputs[size];
		}
    };
    
    public AudioRecordInputs() throws ParsingActionInputException {
    }
	
	/**
	 * Field reads must follow writeToParcel: superclass data first, then one byte for the flag,
	 * then the int duration.
	 */
	private AudioRecordInputs(Parcel in) throws ParsingActionInputException{
		super(in);
		
		recordingEnabled = (in.readByte() != 0);
		duration = in.readInt();
	}
	
	public AudioRecordInputs(InputValues inputValues) throws ParsingActionInputException {
		parse(inputValues);
	}

	@Override
	public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        
        // A present value sets recordingEnabled (true only for a case-insensitive "true"); a
        // missing key keeps the current value.
        final String boolStr = inputValues.getRawValue(enabledKey);
        if(boolStr != null) {
        	recordingEnabled = boolStr.equalsIgnoreCase("true");
        }
        
        // A present duration string goes through InputValidator.checkInteger and then
        // Integer.parseInt, so "5" sets duration to 5. A missing key keeps the earlier value, such
        // as 3 after setDefaults.
        final String durationStr = inputValues.getRawValue(durationKey);
        if(durationStr != null) {
        	InputValidator.checkInteger(durationStr);
        	duration = Integer.parseInt(durationStr);
        }
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeByte((byte) (recordingEnabled ? 1 : 0));
		dest.writeInt(duration);
	}

	@Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();

		recordingEnabled = true;
		duration = 3;
    }
}
