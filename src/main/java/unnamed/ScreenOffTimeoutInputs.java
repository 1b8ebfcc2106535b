/*
 * Parses the requested screen-off timeout from the input under the timeout key and rejects values
 * below -1, so only -1 or a non-negative integer survives. setDefaults supplies 30000.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class ScreenOffTimeoutInputs extends ActionInputsWithDefaults {
    private final String timeoutKey = "10400";
    /**
     * Starts at -99, so if no value is given and nothing else has set it, the range check below
     * fails.
     */
    public int timeout = -99;

    public ScreenOffTimeoutInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        String timeoutStr = inputValues.getRawValue(timeoutKey);

        if (!TextUtils.isEmpty(timeoutStr)) {
            // A non-numeric value is reported as
            // ParsingActionInputException.
            try {
                timeout = Integer.parseInt(timeoutStr);
            } catch (NumberFormatException e) {
                throw new ParsingActionInputException();
            }
        }

        // Example: "-1" passes, "-5" throws, and "60000" is kept as is.
        if (timeout < -1)
            throw new ParsingActionInputException();
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        timeout = 30000;//30 seconds
    }
}
