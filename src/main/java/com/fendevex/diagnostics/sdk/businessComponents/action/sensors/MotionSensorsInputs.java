/*
 * Carries a tilt-mode flag for a motion sensor action on top of the timeout inputs of
 * ActionInputsWithTimeout. The flag can come from setDefaults (true), from parse of InputValues,
 * or from a Parcel that writeToParcel filled with the superclass data followed by one byte. The
 * no-argument constructor sets nothing, so a caller can apply setDefaults and then parse, and a
 * missing key then keeps the default.
 */
package com.fendevex.diagnostics.sdk.businessComponents.action.sensors;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

public class MotionSensorsInputs extends ActionInputsWithTimeout implements Parcelable
{
    private final String logTag = "MotionSensorsInputs";

    /**
     * Has no initializer, so it is false until setDefaults, parse or a Parcel changes it.
     */
    public boolean tiltMode;

    private final String inputKey = "16006";

    private final String tiltValue = "tilt";

    public static final Creator<MotionSensorsInputs> CREATOR = new Creator<MotionSensorsInputs>()
    {
        @Override
        public MotionSensorsInputs createFromParcel(Parcel in)
        {
            MotionSensorsInputs inputs = null;
            try
            {
                inputs = new MotionSensorsInputs(in);
            } catch (ParsingActionInputException exception)
            {
                Bonsai.e("MotionSensorsInputs", "CREATOR", exception);
            }

            return inputs;
        }

        @Override
        public MotionSensorsInputs[] newArray(int size)
        {
            return new MotionSensorsInputs[size];
        }
    };

    public MotionSensorsInputs() throws ParsingActionInputException
    {
    }

    private MotionSensorsInputs(Parcel in) throws ParsingActionInputException {
        super(in);

        // Any nonzero byte is read as true, matching the 1 or 0 that writeToParcel writes after
        // the superclass data.
        tiltMode = in.readByte() != 0;
    }

    public MotionSensorsInputs(InputValues inputValues) throws ParsingActionInputException
    {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException
    {
        super.parse(values);

        // Examples: "TILT" or "tilt" give true and "portrait" gives false, while both null and ""
        // leave tiltMode as it was, because TextUtils.isEmpty treats the empty string like a
        // missing key.
        final String tiltOption = values.getRawValue(inputKey);

        //if no value for input key existing - leave as before
        if (TextUtils.isEmpty(tiltOption)) return;

        //set to true if tilt is detected, otherwise set to false
        if (tiltValue.equalsIgnoreCase(tiltOption))
        {
            tiltMode = true;

            Bonsai.i(logTag, "sensors screen type set as tilt");
        } else
            tiltMode = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeByte((byte) (tiltMode ? 1 : 0));
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();

        tiltMode = true;
    }
}
