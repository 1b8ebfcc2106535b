/*
 * Runs GPS switching as a screen-driven action: instead of changing the setting itself, it names a
 * holder activity to show, passes the parsed inputs to it in an Intent, and waits for a
 * SetGPSResults object posted on the default EventBus. initializeAction registers this action for
 * bus events and onFinishAction unregisters it, so results posted on the bus reach onEvent only
 * between those two calls. preActionChecks rejects devices whose context reports no GPS feature.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.connectivity.SetGPSActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetGPSInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class SetGPSAction extends ActionUI<SetGPSInputs, SetGPSResults> {

    private final String tag = "SetGPSAction";

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {

        super.preActionChecks();

        if (!LocationHelper.hasGpsFeature(DiagnosticsSDK.getContext())) {
            Bonsai.i(tag, "preActionChecks failed - device does not support gps");

            throw new NotSupportedActionException(AtomicActivityError.GPS_MODULE_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {

        actionInputs = new SetGPSInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {

        super.initializeAction();
        // Without this registration, results posted by the screen never reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void cancelAction() {

        // Only logs; cancelling undoes no setting here.
        Bonsai.d(tag, "cancelAction");
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {

        return SetGPSActionActivityHolder.class;
    }

    @Override
    public void onFinishAction() {

        Bonsai.d(tag, "in onFinishAction");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(SetGPSResults results) {

        // The results object arrives from the bus and is submitted as is, without being checked
        // against the request.
        Bonsai.d(tag, "result=" + results.enabled);
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {

        final Intent intent = new Intent();
        //noinspection ConstantConditions
        intent.putExtra("SetGPSInputs", actionInputs);

        return intent;
    }
}
