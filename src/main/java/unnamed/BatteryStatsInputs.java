/*
 * Reads three numbered input keys: two required integer parameters and an optional interval, each
 * checked with InputValidator before parsing.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class BatteryStatsInputs extends ActionInputsWithDefaults {
    public int firstParam;
    public int secondParam;
    public long intervalMillis;
    /**
     * Keys 40001 and 40002 are required; 40003 is optional and feeds intervalMillis.
     */
    private final String keyFirst = "40001";
    private final String keySecond = "40002";
    private final String keyThird = "40003";

    public BatteryStatsInputs(InputValues inputValues) throws ParsingActionInputException {
        super();
        parse(inputValues);
    }

    @Override
    public void parse(final InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        /**
         * get params
         */
        String strFirst = inputValues.getRawValue(keyFirst);
        String strSecond = inputValues.getRawValue(keySecond);
        String strThird = inputValues.getRawValue(keyThird);

        // Parsing happens before the required-key check. A non-numeric value throws
        // ParsingActionInputException.
        if(!TextUtils.isEmpty(strThird)){
            InputValidator.checkInteger(strThird);
            this.intervalMillis = Long.parseLong(strThird);
        }

        // Either required key being missing or empty throws, even after intervalMillis was already
        // set from 40003. For example, 40001 = 5 with 40002 absent fails.
        if (TextUtils.isEmpty(strFirst) || TextUtils.isEmpty(strSecond)){
            throw new ParsingActionInputException();
        }
        else {
            InputValidator.checkInteger(strFirst);
            InputValidator.checkInteger(strSecond);
            firstParam = Integer.parseInt(strFirst);
            secondParam = Integer.parseInt(strSecond);
        }
    }

    @Override
    public void setDefaults() {
        // Both parameters default to 0, and the interval defaults to 100 ms.
        firstParam = 0;
        secondParam = 0;
        intervalMillis = 100L;
    }
}
