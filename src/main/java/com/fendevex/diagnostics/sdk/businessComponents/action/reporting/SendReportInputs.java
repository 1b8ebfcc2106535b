/*
 * Holds the report string for a reporting action, built either from InputValues or from a Parcel.
 * The InputValues constructor runs parse. parse first lets ActionInputsWithTimeout parse its own
 * values, then reads the report under its key, and throws ParsingActionInputException when that
 * value is null or empty. writeToParcel writes the superclass data and then the report, and the
 * Parcel constructor reads them back in that same order.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.reporting;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

public class SendReportInputs extends ActionInputsWithTimeout implements Parcelable
{
    private final String logTag = "SendReportInputs";

    private final String inputKey = "101300";

    public String report;
    
    /**
     * Reads in the order writeToParcel wrote: superclass data through super(in), then the report.
     * parse does not run on this path, so the non-empty check is not repeated and the report is
     * whatever readString returns.
     */
    private  SendReportInputs(Parcel in) throws ParsingActionInputException {
        super(in);
    
        report = in.readString();
    }
    
    public static final Parcelable.Creator<SendReportInputs> CREATOR = new Parcelable.Creator<SendReportInputs>()
    {
        public SendReportInputs createFromParcel(Parcel in)
        {
            // Stays null when the Parcel constructor throws, so createFromParcel returns null
            // instead of passing the exception on.
            SendReportInputs inputs = null;
            try {
                inputs = new SendReportInputs(in);
            } catch (ParsingActionInputException exception) {
                exception.printStackTrace();
            }
    
            return inputs;
        }

        public SendReportInputs[] newArray(int size)
        {
            return new SendReportInputs[size];
        }
    };

    public SendReportInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
    
        Bonsai.d(logTag, "parseInputValues");
    
        report = inputValues.getRawValue(inputKey);
        if(TextUtils.isEmpty(report))
        {
            Bonsai.d(logTag, "parseInputValues: report string is empty or null, aborting...");

            throw new ParsingActionInputException();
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
    
        dest.writeString(report);
    }
}
