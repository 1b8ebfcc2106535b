/*
 * Parses and holds the requested screen brightness mode for an action that changes it. The raw
 * input under the mode key is matched case-insensitively against the AUTO and MANUAL strings and
 * stored as 1 or 0, with -1 meaning invalid. Parsing throws if the mode is still -1 afterwards.
 * setDefaults supplies AUTO, and the public mode strings are also used elsewhere to describe the
 * current mode.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class BrightnessModeInputs extends ActionInputsWithDefaults {
    private final String modeKey = "10200";
    private final int autoMode = 1;
    private final int manualMode = 0;
    private final int invalidMode = -1;

    public static final String AutoBrightnessModeString = "AUTO";
    public static final String ManualBrightnessModeString = "MANUAL";
    public static final String UnknownBrightnessModeString = "UNKNOWN";

    public int mode = invalidMode;

    public BrightnessModeInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        String modeStr = inputValues.getRawValue(modeKey);

        // An empty or missing value leaves mode as it is, so the check below passes only if mode
        // already held 0 or 1.
        if (!TextUtils.isEmpty(modeStr)) {
            mode = parseMode(modeStr);
        }

        if (mode == invalidMode)
            throw new ParsingActionInputException();
    }

    public boolean isAutoMode() {
        return mode == autoMode;
    }

    public boolean isInvalid() {
        return mode == invalidMode;
    }

    /**
     * Example: "Manual" matches MANUAL and gives 0, while "dim" matches neither and gives -1.
     */
    private int parseMode(String modeString) {
        if (modeString.equalsIgnoreCase(BrightnessModeInputs.AutoBrightnessModeString))
            return autoMode;
        else if (modeString.equalsIgnoreCase(BrightnessModeInputs.ManualBrightnessModeString))
            return manualMode;
        else
            return invalidMode;
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        mode = parseMode(BrightnessModeInputs.AutoBrightnessModeString);
    }
}
