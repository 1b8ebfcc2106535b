/*
 * Non-UI action that applies the parsed ringer mode and, for every policy except NEVER, also sets
 * vibration intensities. It reports whether the ringer mode read back afterwards equals the
 * requested one.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class DoNotDisturbAction extends Action<DoNotDisturbInputs, DoNotDisturbResults> {
  @Override
  public void parseInputValues() throws ParsingActionInputException {
    actionInputs = new DoNotDisturbInputs(inputValues);
  }

  @Override
  public void performAction() {
    DoNotDisturbResults res = new DoNotDisturbResults();
    // The mode was already worked out from the policy when the inputs were parsed.
    SoundHelper.setRingerModeCompat(actionInputs.mode);
    // Skipped only when the policy is NEVER.
    if (actionInputs.shouldApply()) {
      SoundHelper.setVibrationIntensities(5, 5, 5);
    }
    // Only the ringer mode is checked. The vibration call has no effect on the applied flag.
    res.applied = SoundHelper.getRingerModeCompat() == actionInputs.mode;
    actionResults = res;
  }

  @Override
  protected void onCancel() {}

  @Override
  protected void generateReportEvent(ActionResults results) {}

  @Override
  protected Long getTimeEstimation() {
    return 500L;
  }

}
