/*
 * Parses the application-type filter for the count action from input key 77001 into an int code: 0
 * all, 1 system, 2 non-system.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class ApplicationTypeInputs extends ActionInputsWithDefaults {

	/**
	 * Static and non-final, so one value is shared by all instances.
	 */
	private static String applicationTypeKey = "77001";

	public int applicationType; 

	public ApplicationTypeInputs(InputValues inputValues) throws ParsingActionInputException {
		this.parse(inputValues);
	}

	@Override
	public void parse(InputValues inputValues) throws ParsingActionInputException {
		super.parse(inputValues); // apply default values

		String input = inputValues.getRawValue(applicationTypeKey);
		// Matching ignores case; empty text or any other word leaves applicationType as
		// super.parse left it, and setDefaults sets that to 0.
		if (!TextUtils.isEmpty(input)) {
			if (input.equalsIgnoreCase("SYSTEM_APPLICATIONS")) {
				applicationType = 1;
			} else if (input.equalsIgnoreCase("NON_SYSTEM_APPLICATIONS")) {
				applicationType = 2;
			} else if (input.equalsIgnoreCase("ALL_APPLICATIONS")) {
				applicationType = 0;
			}
		}
	}

	@Override
	public void setDefaults() {
		applicationType = 0;
	}
}
