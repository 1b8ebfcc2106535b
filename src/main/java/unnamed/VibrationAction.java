/*
 * UI action for a vibration test. It registers with EventBus in initializeAction and passes only
 * the inputs with timeout to the screen named by getScreen. It submits the VibrationResults event
 * it receives and unregisters in onFinishAction.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.vibration.VibrationActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class VibrationAction extends ActionUI<ActionInputsWithTimeout, VibrationResults> {

  private final String actionName = "VibrationAction";

  @Override
  public Class<? extends FragmentActivity> getScreen() {
    return VibrationActionActivityHolder.class;
  }

  @Override
  public void parseInputValues() throws ParsingActionInputException {
    actionInputs = new ActionInputsWithTimeout(inputValues);
  }

  @Override
  protected void initializeAction() throws Exception {
    super.initializeAction();
    // Registered after the base initialization. The matching unregister in onFinishAction stops
    // results events from reaching a finished action.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onFinishAction() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * Called by EventBus when the results event is posted; submits the results.
   *
   * @param results the final VibrationResults object.
   */
  @Override
  public void onEvent(VibrationResults results) {
    // Logs the vibrated flag, then submits the same object.
    Bonsai.d(actionName, "results:" + results.vibrated);
    submitResults(results);
  }

  @Override
  public Intent getIntentPayload() {
    final Intent data = new Intent();
    // The inputs object is the only extra, under the key "ActionInputsWithTimeout".
    data.putExtra("ActionInputsWithTimeout", actionInputs);
    return data;
  }

  /**
   * Cancellation does nothing here, and the subscription stays until onFinishAction.
   */
  @Override
  protected void cancelAction() {
    // Nothing
  }

  @Override
  protected Long getTimeEstimation() {
    return 5000L;
  }
}
