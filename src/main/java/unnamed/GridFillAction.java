/*
 * UI action for a grid-fill test. It registers with EventBus in initializeAction and hands the
 * screen named by getScreen only the inputs with timeout. It submits the GridFillResults event it
 * receives and unregisters in onFinishAction.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.touch.GridFillActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class GridFillAction extends ActionUI<ActionInputsWithTimeout, GridFillResults> {

  private final String actionName = "GridFillAction";

  @Override
  public Class<? extends FragmentActivity> getScreen() {
    return GridFillActionActivityHolder.class;
  }

  @Override
  public void parseInputValues() throws ParsingActionInputException {
    actionInputs = new ActionInputsWithTimeout(inputValues);
  }

  @Override
  protected void initializeAction() throws Exception {
    super.initializeAction();
    // Registered after the base initialization succeeds. This must stay paired with the unregister
    // in onFinishAction, or EventBus keeps delivering results events to a finished action.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onFinishAction() {
    Bonsai.d(actionName, "onFinishAction");
    EventBus.getDefault().unregister(this);
  }

  /**
   * Called by EventBus when the results event is posted; submits the results.
   *
   * @param results the final GridFillResults object.
   */
  @Override
  public void onEvent(GridFillResults results) {
    // Logs the filled flag, then passes the same object on unchanged.
    Bonsai.d(actionName, "result:" + results.filled);
    submitResults(results);
  }

  @Override
  public Intent getIntentPayload() {
    final Intent data = new Intent();
    // The inputs object is the only extra, under the key "ActionInputsWithTimeout".
    data.putExtra("ActionInputsWithTimeout", actionInputs);
    return data;
  }

  @Override
  protected void cancelAction() {
    // Cancelling only logs, and the subscription is removed later by onFinishAction.
    Bonsai.d(actionName, "cancelAction");
  }

  @Override
  protected Long getTimeEstimation() {
    return 30000L;
  }
}
