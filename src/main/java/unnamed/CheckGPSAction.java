/*
 * Runs the GPS check as a screen-driven action. After the permission and GPS-feature checks,
 * initializeAction subscribes this object to the default EventBus, getScreen names the activity
 * class, and getIntentPayload hands that screen the parsed inputs. The result arrives as a
 * CheckGPSResults event in onEvent, which submits it, and onFinishAction ends the EventBus
 * subscription.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.connectivity.CheckGPSActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class CheckGPSAction extends ActionUI<ActionInputsWithTimeout, CheckGPSResults> {
	private final String actionName = "CheckGPSAction";

	@Override
	protected String[] getPermissions() {
		// Fine location is the only permission requested.
		return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
	}

	@Override
	public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
		// Base checks run first; devices without a GPS feature are then rejected as not supported.
		super.preActionChecks();

		if (!LocationHelper.hasGpsFeature(DiagnosticsSDK.getContext())) {
			Bonsai.i(actionName, "preActionChecks failed - device does not support gps");
			throw new NotSupportedActionException(AtomicActivityError.GPS_MODULE_NOT_AVAILABLE);
		}
	}

	@Override
	public Class<? extends FragmentActivity> getScreen() {
		return CheckGPSActionActivityHolder.class;
	}

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		actionInputs = new ActionInputsWithTimeout(inputValues);
	}

	@Override
	protected void initializeAction() throws Exception {
		super.initializeAction();
		// Subscribing after super.initializeAction means a failure there leaves no subscription to
		// undo.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onFinishAction() {
		Bonsai.d(actionName, "in onFinishAction");
		// Ends the subscription taken in initializeAction, so later CheckGPSResults events no
		// longer reach a finished action.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onEvent(CheckGPSResults actionResults) {
		// Whatever CheckGPSResults instance is posted becomes the submitted result unchanged.
		Bonsai.d(actionName, "result=" + actionResults.fixSuccessful);
		submitResults(actionResults);
	}

	@Override
	public Intent getIntentPayload() {
		Intent intent = new Intent();
		// The inputs travel under the key "ActionInputsWithTimeout"; putExtra needs them to be
		// Parcelable or Serializable, and the reader must use the same key.
		intent.putExtra("ActionInputsWithTimeout", actionInputs);
		return intent;
	}

	@Override
	protected void cancelAction() {
		Bonsai.d(actionName, "cancelAction");
	}

}
