/*
 * Runs the NFC check as a screen-driven action. It rejects API levels below 10 and devices without
 * an NFC adapter, subscribes to the default EventBus, and names CheckNFCActionActivityHolder as
 * the screen, passing it the parsed inputs in an intent. A CheckNFCResults event delivered to
 * onEvent is submitted as the action's result, and onFinishAction ends the subscription.
 */
package unnamed;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.connectivity.CheckNFCActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.CheckNFCInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class CheckNFCAction extends ActionUI<CheckNFCInputs, CheckNFCResults> {

	private final String actionName = "CheckNFCAction";

	@Override
	public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
		super.preActionChecks();
		// NfcAdapter.getDefaultAdapter(Context) appeared in API 10, so older systems are rejected
		// before it is called.
		if (Build.VERSION.SDK_INT < 10)
		{
			Bonsai.i(actionName, "device api level < 10, default NFC adapter not supported");
			throw new NotSupportedActionException(AtomicActivityError.NOT_SUPPORTED_FOR_OS);
		}
	}

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		actionInputs = new CheckNFCInputs(inputValues);
	}

	@Override
	protected void initializeAction() throws Exception {
		super.initializeAction();
		// A null adapter means no NFC hardware; throwing before EventBus registration leaves
		// nothing subscribed.
		if(NfcAdapter.getDefaultAdapter(DiagnosticsSDK.getContext()) == null)
		{
			Bonsai.i(actionName, "device does not support NFC");
			throw new NotSupportedActionException(AtomicActivityError.NFC_MODULE_NOT_AVAILABLE);

		}
		EventBus.getDefault().register(this);
	}

	@Override
	public Class<? extends FragmentActivity> getScreen() {
		return CheckNFCActionActivityHolder.class;
	}

	@Override
	public void onFinishAction() {
		// Ends the subscription taken in initializeAction.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onEvent(CheckNFCResults actionResults) {
		// The posted CheckNFCResults is submitted as it is.
		Bonsai.d(actionName, "results: " + actionResults.wasReadSuccessful);
		submitResults(actionResults);

	}

	@Override
	public Intent getIntentPayload() {
		Intent intent = new Intent();
		// Inputs travel under the key "CheckNFCInputs", so the screen must read that same key.
		intent.putExtra("CheckNFCInputs", actionInputs);
		return intent;
	}

	/**
	 * No cancellation steps of its own.
	 */
	@Override
	protected void cancelAction() {

	}

}
