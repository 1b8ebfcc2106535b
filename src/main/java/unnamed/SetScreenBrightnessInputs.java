/*
 * Reads the requested brightness from the input under its key and stores it as an int.
 * InputValidator.checkInteger runs on the raw string before Integer.parseInt. No range is enforced
 * here; SetScreenBrightnessAction limits writes to 0 to 255.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class SetScreenBrightnessInputs extends ActionInputs {
    private final String inputKey = "10300";
    public int brightness;

    public SetScreenBrightnessInputs(InputValues inputValues) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        String brightnessStr = inputValues.getRawValue(inputKey);

        InputValidator.checkInteger(brightnessStr);

        brightness = Integer.parseInt(brightnessStr);
    }
}
