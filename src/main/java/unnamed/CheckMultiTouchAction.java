/*
 * UI action that tests multi-touch. initializeAction reads the device's touch type, turns it into
 * a supported pointer count, and registers with EventBus; a device with no multi-touch type fails
 * with NotSupportedActionException. The base class launches the screen named by getScreen with the
 * extras from getIntentPayload. The screen's CheckMultiTouchResults event comes back through
 * onEvent and is submitted. onFinishAction unregisters, balancing the registration made in
 * initializeAction.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.touch.CheckMultiTouchActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class CheckMultiTouchAction extends
    ActionUI<ActionInputsWithTimeout, CheckMultiTouchResults> {

  private final String actionName = "CheckMultiTouchAction";

  private TouchHelper.TouchType touchType;
  /**
   * Stays 0 when the touch type falls to the default branch, and 0 is then sent to the screen.
   */
  private int supportedPointers;

  public CheckMultiTouchAction() {}

  @Override
  public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
    super.preActionChecks();

    Bonsai.d(actionName, "preActionChecks()");
  }

  @Override
  public void parseInputValues() throws ParsingActionInputException {
    // The inputs carry only what ActionInputsWithTimeout parses.
    actionInputs = new ActionInputsWithTimeout(inputValues);
  }

  @Override
  protected void initializeAction() throws Exception {
    super.initializeAction();

    Bonsai.d(actionName, "initializeAction()");

    TouchHelper.TouchType touch = TouchHelper.getTouchType(DiagnosticsSDK.getContext());
    // A null type means the device has no multi-touch support. The action fails before registering
    // with EventBus, so no subscription is left behind.
    if (touch == null) {
      Bonsai.d(actionName, "device does not support multi touch");
      throw new NotSupportedActionException(AtomicActivityError.MULTI_TOUCH_NOT_SUPPORTED);
    }
    touchType = touch;
    // Example: TYPE_MULTITOUCH_DISTINCT sets 3 pointers, TYPE_MULTITOUCH sets 2, and
    // TYPE_MULTITOUCH_JAZZHAND sets 5.
    switch (touchType) {
      case TYPE_MULTITOUCH:
        supportedPointers = 2;
        break;
      case TYPE_MULTITOUCH_DISTINCT:
        supportedPointers = 3;
        break;
      case TYPE_MULTITOUCH_JAZZHAND:
        supportedPointers = 5;
        break;
      default:
        // Any other type is only logged. The action continues with supportedPointers unchanged.
        Bonsai.d(actionName, "unsupported multi touch type");
        break;
    }

    // Registration comes last, after every check has passed. Without the unregister in
    // onFinishAction, EventBus would keep this instance and deliver later results events to it.
    EventBus.getDefault().register(this);
  }

  @Override
  public Class<? extends FragmentActivity> getScreen() {
    return CheckMultiTouchActionActivityHolder.class;
  }

  @Override
  public void onFinishAction() {
    Bonsai.d(actionName, "onFinishAction()");
    EventBus.getDefault().unregister(this);
  }

  /**
   * Called by EventBus when the results event is posted; submits the results.
   *
   * @param results the final CheckMultiTouchResults object.
   */
  @Override
  public void onEvent(CheckMultiTouchResults results) {
    Bonsai.d(actionName, "onEvent()");
    submitResults(results);
  }

  @Override
  public Intent getIntentPayload() {
    final Intent data = new Intent();
    // The pointer count and the whole inputs object travel as extras under fixed key strings, and
    // the reader must use the same keys.
    data.putExtra("numSupportedPointers", supportedPointers);
    data.putExtra("ActionInputsWithTimeout", actionInputs);
    return data;
  }

  /**
   * Cancellation does nothing here, and the EventBus subscription stays until onFinishAction.
   */
  @Override
  protected void cancelAction() {
    // Nothing
  }

}
