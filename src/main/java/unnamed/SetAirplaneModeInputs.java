/*
 * Parses input "10800" into the enabled flag. Only "true" or "false", in any letter case, is
 * accepted.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class SetAirplaneModeInputs extends ActionInputsWithDefaults {

    public boolean enabled;

    /**
     * Parsing happens in the constructor, so every instance that is built holds a parsed value;
     * otherwise the constructor has thrown.
     */
    public SetAirplaneModeInputs( InputValues inputValues ) throws ParsingActionInputException {
        parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);

        // The raw value must be non-empty. Any text other than true or false, such as "yes",
        // throws ParsingActionInputException.
        String data = inputValues.getRawValue("10800");
        InputValidator.checkNotEmpty(data);

        if (data.equalsIgnoreCase("true")) {
            enabled = true;
        } else if (data.equalsIgnoreCase("false")) {
            enabled = false;
        } else {
            throw new ParsingActionInputException();
        }

    }

    @Override
    public void setDefaults() throws ParsingActionInputException {
        // The default is off.
        enabled = false;
    }
}
