/*
 * Holds whether the ringer part of a sound action is enabled, along with the timeout inputs of
 * ActionInputsWithTimeout. The flag starts false, setDefaults sets it true, and parse replaces it
 * only when InputValues holds its key. For Parcel transfer, writeToParcel writes the superclass
 * data and then the flag as 1 or 0. The Parcel constructor reads them back in that order and takes
 * any nonzero byte as true.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.sound;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

public class RingerInputs extends ActionInputsWithTimeout implements Parcelable
{
    /* Members */
    
    public boolean ringerEnabled = false;
    
    /**
     * Input keys
     */
    private final String inputKey = "3104";
    
    /* Creators */
    public static final Creator<RingerInputs> CREATOR = new Creator<RingerInputs>()
    {
        @Override
        public RingerInputs createFromParcel(Parcel in)
        {
            // Ends up null when the Parcel constructor throws ParsingActionInputException, so
            // createFromParcel returns null after logging.
            RingerInputs inputs = null;
            try
            {
                inputs = new RingerInputs(in);
            } catch (ParsingActionInputException exception)
            {
                Bonsai.e("RingerInputs", "CREATOR()", exception);
                
                inputs = null;
            }
            
            return inputs;
        }
        
        @Override
        public RingerInputs[] newArray(int size)
        {
            return new RingerInputs[size];
        }
    };
    
    /* Constructors */
    public RingerInputs() throws ParsingActionInputException
    {
    }
    
    /**
     * Constructor from parcel
     * @param in
     */
    private RingerInputs(Parcel in) throws ParsingActionInputException
    {
        super(in);
        
        ringerEnabled = in.readByte() != 0;
    }
    
    /**
     * Constructor from InputValues
     * @param inputValues
     */
    public RingerInputs(InputValues inputValues) throws ParsingActionInputException
    {
        // Runs parse without setDefaults, with ringerEnabled still false from its initializer, so
        // a missing key gives false here. The no-argument constructor followed by setDefaults and
        // parse gives true instead.
        parse(inputValues);
    }
    
    /* Overrides */
    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException
    {
        super.parse(inputValues);
        
        // A present value sets ringerEnabled (true only for a case-insensitive "true"); a missing
        // key leaves it unchanged, so a value set by setDefaults survives parse.
        String boolStr = inputValues.getRawValue(inputKey);
        
        if (boolStr != null)
        {
            ringerEnabled = boolStr.equalsIgnoreCase("true");
        }
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        
        // Must stay after super.writeToParcel, because the Parcel constructor reads this byte only
        // after super(in) has consumed the superclass data.
        dest.writeByte((byte) (ringerEnabled ? 1 : 0));
    }
    
    @Override
    public void setDefaults() throws ParsingActionInputException
    {
        super.setDefaults();
        
        ringerEnabled = true;
    }
}
