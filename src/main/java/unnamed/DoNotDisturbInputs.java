/*
 * Parses the policy in input "12000" into a ringer mode value, with ALWAYS as the default policy.
 * shouldApply tells the action whether vibration settings should also be changed.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithDefaults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

public class DoNotDisturbInputs extends ActionInputsWithDefaults {

  public int mode;

  private String policy;

  public DoNotDisturbInputs(InputValues inputValues) throws ParsingActionInputException {
    parse(inputValues);
  }

  @Override
  public void parse(InputValues inputValues) throws ParsingActionInputException {
    super.parse(inputValues);
    // An empty or missing input 12000 leaves policy unchanged, for example the value setDefaults
    // assigned.
    if (!TextUtils.isEmpty(inputValues.getRawValue("12000"))) {
      policy = inputValues.getRawValue("12000");
    }
    InputValidator.checkNotEmpty(policy);
    // Matching ignores case. ALWAYS gives 1, NEVER gives 0, and ONLY_SILENT gives 1 on SDK 16 and
    // above but 2 below it. Any other text throws ParsingActionInputException. Example:
    // "only_silent" on SDK 15 sets mode to 2.
    if (policy.equalsIgnoreCase("ALWAYS")) {
      if (Build.VERSION.SDK_INT >= 16) {
        mode = 1;
      } else {
        mode = 1;
      }
    } else if (policy.equalsIgnoreCase("NEVER")) {
      if (Build.VERSION.SDK_INT >= 16) {
        mode = 0;
      } else {
        mode = 0;
      }
    } else if (policy.equalsIgnoreCase("ONLY_SILENT")) {
      if (Build.VERSION.SDK_INT >= 16) {
        mode = 1;
      } else {
        mode = 2;
      }
    } else {
      throw new ParsingActionInputException();
    }
  }

  public boolean shouldApply() {
    // True for ALWAYS and ONLY_SILENT.
    return !policy.equalsIgnoreCase("NEVER");
  }

  @Override
  public void setDefaults() throws ParsingActionInputException {
    policy = "ALWAYS";
  }

}
