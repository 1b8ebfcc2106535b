/*
 * UI action that sets call forwarding and asks for READ_PHONE_STATE. preActionChecks rejects a
 * device in airplane mode or out of service. When PhoneState reports forwarding is not active, it
 * submits a success result straight away. Otherwise the screen receives the parsed inputs, its
 * SetCallForwardingResults event arrives through onEvent and is submitted, and the EventBus
 * registration made in initializeAction is removed in onFinishAction.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.ServiceState;

import com.fendevex.diagnostics.sdk.activities.action.telephony.SetCallForwardingActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.telephony.SetCallForwardingInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class SetCallForwardingAction extends
    ActionUI<SetCallForwardingInputs, SetCallForwardingResults> {

  private final String actionName = "SetCallForwardingAction";

  @Override
  protected String[] getPermissions() {
    final String[] permissions = new String[1];
    permissions[0] = "android.permission.READ_PHONE_STATE";
    return permissions;
  }

  @Override
  public Class<? extends FragmentActivity> getScreen() {
    return SetCallForwardingActionActivityHolder.class;
  }

  @Override
  public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
    // The base checks run first, then the airplane-mode check. The airplane check comes before the
    // Looper setup, so a device in airplane mode fails without preparing a Looper.
    super.preActionChecks();

    if (SettingsHelper.isAirplaneModeOn()) {
      Bonsai.i(actionName, "preActionChecks failed - device in airplane mode");
      throw new PreConditionActionException(AtomicActivityError.AIR_PLANE_MODE);
    }

    // Prepares a Looper on this thread before PhoneState is queried; Looper.prepare throws if
    // the thread already has one, so this method may run only once per thread.
    Looper.prepare();

    // Any state other than STATE_IN_SERVICE fails, including out of service, emergency only and
    // powered off.
    if (PhoneState.getInstance().getServiceState().getState() != ServiceState.STATE_IN_SERVICE) {
      Bonsai.i(actionName, "preActionChecks failed - device in out of service");
      throw new PreConditionActionException(AtomicActivityError.PHONE_NOT_IN_SERVICE);
    }

    // Forwarding that is not active counts as success. The result is submitted here, and the
    // method returns normally instead of throwing.
    if (!PhoneState.getInstance().isCallForwarding()) {
      SetCallForwardingResults res = new SetCallForwardingResults();
      res.success = true;
      submitResults(res);
    }
  }

  @Override
  public void parseInputValues() throws ParsingActionInputException {
    // Reads the forwarding settings from the raw input values.
    actionInputs = new SetCallForwardingInputs(inputValues);
  }

  @Override
  protected void initializeAction() throws Exception {
    super.initializeAction();
    // Registered after the base initialization. Keep it balanced with the unregister in
    // onFinishAction.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onFinishAction() {
    Bonsai.d(actionName, "onFinishAction");
    EventBus.getDefault().unregister(this);
  }

  /**
   * Called by EventBus when the results event is posted; submits the results.
   */
  @Override
  public void onEvent(SetCallForwardingResults res) {
    Bonsai.d(actionName, "result=" + res.success);
    submitResults(res);
  }

  @Override
  public Intent getIntentPayload() {
    final Intent data = new Intent();
    // The parsed inputs are the only extra, under the key "SetCallForwardingInputs".
    data.putExtra("SetCallForwardingInputs", actionInputs);
    return data;
  }

  @Override
  protected void cancelAction() {
    // Cancelling only logs, and the subscription is removed later by onFinishAction.
    Bonsai.d(actionName, "cancelAction");
  }

  @Override
  protected Long getTimeEstimation() {
    return 5000L;
  }
}
