/*
 * Reads the list action's inputs: an application-type code from key 4701 (0 all, 1 system, 2
 * non-system) and an include-disabled flag from key 4702.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class ListApplicationsInputs extends ActionInputsWithDefaults {

	private final String typeKey = "4701";
	private final String flagKey = "4702";
	
	public int applicationType; 
	public boolean includeDisabled = false;

	public ListApplicationsInputs(InputValues inputValues) throws ParsingActionInputException {
		this.parse(inputValues);
	}

	@Override
	public void parse(InputValues inputValues) throws ParsingActionInputException {
		super.parse(inputValues); // apply default values

		String input = inputValues.getRawValue(typeKey);
		String dis = inputValues.getRawValue(flagKey);
		// Type words match ignoring case; empty or unknown text keeps the value present after
		// super.parse.
		if (!TextUtils.isEmpty(input)) {
			if (input.equalsIgnoreCase("SYSTEM_APPLICATIONS")) {
				applicationType = 1;
			} else if (input.equalsIgnoreCase("NON_SYSTEM_APPLICATIONS")) {
				applicationType = 2;
			} else if (input.equalsIgnoreCase("ALL_APPLICATIONS")) {
				applicationType = 0;
			}
		}

		// Only the text "true", in any case, turns the flag on; anything else, including "false",
		// leaves it as it was, which is false for a new instance.
		if(!TextUtils.isEmpty(dis)) {
			if(dis.equalsIgnoreCase("true")) {
				includeDisabled = true;
			}
		}
	}

	@Override
	public void setDefaults() {
		applicationType = 0;
	}
}
