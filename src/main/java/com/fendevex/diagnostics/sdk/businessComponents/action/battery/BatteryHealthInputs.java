package com.fendevex.diagnostics.sdk.businessComponents.action.battery;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

/**
 * Carries the battery health action's settings: a timeout, a wait before start, an attempt count
 * and an enabled switch. parse overwrites the field defaults only for keys whose raw value is
 * non-empty. setDefaults resets the timeout to zero and turns the action on. The Parcel
 * constructor reads the same four values in the order writeToParcel wrote them, after the
 * inherited ones.
 */
public class BatteryHealthInputs extends ActionInputsWithTimeout implements Parcelable {
    public static final Creator<BatteryHealthInputs> CREATOR = new Creator<BatteryHealthInputs>() {
        @Override
        public BatteryHealthInputs createFromParcel(Parcel in) {
            BatteryHealthInputs instance = null;
            try {
                instance = new BatteryHealthInputs(in);
            } catch (ParsingActionInputException e) {
                // When parsing fails, the error is logged and createFromParcel returns null.
                Bonsai.e("Parcelable", "createFromParcel", e);
            }
            return instance;
        }

        @Override
        public BatteryHealthInputs[] newArray(int size) {
            return new BatteryHealthInputs[size];
        }
    };
    private final String tag = "BatteryHealthInputs";
    private final String timeoutKey = "43005";
    private final String waitKey = "43009";
    private final String enabledKey = "43010";
    /**
     * These initialisers apply when a key is absent, giving for example a 10000 ms timeout and a
     * 30000 ms wait.
     */
    public long timeoutMillis = 10000;
    public long waitBeforeStartMillis = 30000;
    public int attempts = 0;
    public boolean enabled;

    public BatteryHealthInputs() throws ParsingActionInputException {
        super();
    }

    private BatteryHealthInputs(Parcel in) throws ParsingActionInputException {
        super(in);
        this.timeoutMillis = in.readLong();
        this.waitBeforeStartMillis = in.readLong();
        this.attempts = in.readInt();
        this.enabled = in.readByte() != 0;
    }

    public BatteryHealthInputs(InputValues values) throws ParsingActionInputException {
        this.parse(values);
    }

    @Override
    public void parse(InputValues values) throws ParsingActionInputException {
        super.parse(values);

        String timeout = values.getRawValue(timeoutKey);
        if (!TextUtils.isEmpty(timeout)) {
            // Long.valueOf accepts an optional sign followed by decimal digits; any other text
            // throws NumberFormatException out of parse.
            timeoutMillis = Long.valueOf(timeout);
        }
        Bonsai.d(tag, "CON_TIMEOUT " + timeoutMillis);

        String wait = values.getRawValue(waitKey);
        if (!TextUtils.isEmpty(wait)) {
            waitBeforeStartMillis = Long.valueOf(wait);
        }
        Bonsai.d(tag, "WAIT_BEFORE_START " + waitBeforeStartMillis);

        String attemptsStr = values.getRawValue("43000");
        attempts = this.timeout;
        // Only a non-empty, digits-only value replaces attempts. For example, "3" sets 3, while
        // "-1" or "3x" leaves the value assigned just above.
        if (!TextUtils.isEmpty(attemptsStr) && TextUtils.isDigitsOnly(attemptsStr)) {
            attempts = Integer.valueOf(attemptsStr);
        }

        String enabledStr = values.getRawValue(enabledKey);
        if (!TextUtils.isEmpty(enabledStr)) {
            // parseBoolean returns true only for "true" in any letter case, so "TRUE" enables the
            // action and "yes" or "1" disables it.
            enabled = Boolean.parseBoolean(enabledStr);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(timeoutMillis);
        dest.writeLong(waitBeforeStartMillis);
        dest.writeInt(attempts);
        // The boolean travels as one byte, 1 or 0, matching the != 0 test on read.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        super.setDefaults();
        this.timeoutMillis = 0;
        this.enabled = true;
    }
}
