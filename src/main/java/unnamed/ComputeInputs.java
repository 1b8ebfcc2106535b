/*
 * Reads two integer inputs for the call-log query: count under key "7903" and offset under key
 * "7904". setDefaults supplies 2 and 0.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class ComputeInputs extends ActionInputsWithDefaults {


    public int count;

    public int offset;


    public ComputeInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        // check count
        String readString = inputValues.getRawValue("7903");

        // An absent or empty value leaves the field unchanged, for example at the default 2.
        if (!TextUtils.isEmpty(readString)) {
            InputValidator.checkInteger(readString);
            count = Integer.parseInt(readString);
        }

        // check offset
        readString = inputValues.getRawValue("7904");

        if (!TextUtils.isEmpty(readString)) {
            InputValidator.checkInteger(readString);
            offset = Integer.parseInt(readString);
        }

        // These checks run on the stored values whether they were just parsed or kept from before,
        // so a negative count or offset from either path reaches checkUnsignedInteger.
        InputValidator.checkUnsignedInteger(String.valueOf(count));
        InputValidator.checkUnsignedInteger(String.valueOf(offset));
    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        count = 2;
        offset = 0;
    }
}
