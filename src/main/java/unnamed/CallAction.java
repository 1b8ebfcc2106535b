/*
 * Runs a phone-call check inside an activity screen. Before starting, it refuses to run in
 * airplane mode or when the radio is not in service. It parses the inputs into CallActionInputs
 * and hands them to the screen through the intent payload. The outcome arrives later as a
 * CallResult posted on the default EventBus. The action subscribes during initialization, forwards
 * that event to submitResults, and unsubscribes when it finishes, so registration has to happen
 * before any result is posted.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.ServiceState;

import com.fendevex.diagnostics.sdk.activities.action.telephony.CallActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.telephony.CallActionInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

/**
 * Call Action.
 */
public class CallAction extends ActionUI<CallActionInputs, CallResult> {

    private final String tag = "CallAction";

    private CallResult result = new CallResult();


    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return CallActionActivityHolder.class;
    }


    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        // The base checks run first, so if they throw, the airplane-mode and service checks below
        // never run.
        super.preActionChecks();

        // verify no airplane mode.
        if (SettingsHelper.isAirplaneModeOn()) {
            Bonsai.i(tag, "preActionChecks failed - device in airplane mode");
            throw new PreConditionActionException(AtomicActivityError.AIR_PLANE_MODE);
        }

        // Prepares a Looper on this thread before telephony state is queried, once per thread.
        if (Looper.myLooper() == null) {
            // The null guard matters because Looper.prepare throws if the thread already has a
            // Looper.
            Looper.prepare();
        }
        // verify phone in service.
        if (PhoneState.getInstance().getServiceState().getState() != ServiceState.STATE_IN_SERVICE) {
            Bonsai.i(tag, "preActionChecks failed - device in out of service");
            throw new PreConditionActionException(AtomicActivityError.PHONE_NOT_IN_SERVICE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new CallActionInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // Subscribes this instance so that onEvent receives CallResult posts, and it stays
        // subscribed until onFinishAction unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        Bonsai.d(tag, "onFinishAction");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(CallResult event) {
        Bonsai.d(tag, "result=" + event.callPlaced);
        // The posted event is what gets submitted, not the result field of this class.
        submitResults(event);
    }

    @Override
    public Intent getIntentPayload() {
        Intent intent = new Intent();
        intent.putExtra("CallActionInputs", actionInputs);

        return intent;
    }

    @Override
    protected void cancelAction() {
        Bonsai.d(tag, "cancelAction");
    }

    @Override
    protected Long getTimeEstimation() {
        return 10000L;
    }
}
