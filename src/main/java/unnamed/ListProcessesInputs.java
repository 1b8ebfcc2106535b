/*
 * Reads the process-type filter from key 8201 into processType: 0 all, 1 system, 2 non-system.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class ListProcessesInputs extends ActionInputsWithDefaults {
    private final String processTypeKey = "8201";

    /**
     * Package-private; ListProcessesAction reads it directly.
     */
    int processType;

    public ListProcessesInputs(InputValues inputValues) throws ParsingActionInputException {
        this.parse(inputValues);
    }

    @Override
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues); // apply default values

        String input = inputValues.getRawValue(processTypeKey);
        // Words match ignoring case; empty or unrecognized text leaves the value from super.parse.
        if (!TextUtils.isEmpty(input)) {
            if (input.equalsIgnoreCase("SYSTEM_PROCESSES")) {
                processType = 1;
            } else if (input.equalsIgnoreCase("NON_SYSTEM_PROCESSES")) {
                    processType = 2;
            } else if (input.equalsIgnoreCase("ALL_PROCESSES")) {
                    processType = 0;
            }
        }
    }

    @Override
    public void setDefaults() {
    	// Unlike the application inputs, the default here is 2, the same code that
    	// NON_SYSTEM_PROCESSES maps to.
    	processType = 2;
    }
}
