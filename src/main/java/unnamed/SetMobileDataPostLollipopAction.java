/*
 * Switches mobile data through a screen rather than directly: it names
 * SetMobileDataActionActivityHolder as the screen, sends the parsed inputs in an Intent, and
 * submits the SetMobileDataResults that arrive on the default EventBus. preActionChecks refuses to
 * run when the SIM state is ABSENT or UNKNOWN and reports the phone as not in service. The bus
 * registration made in initializeAction is removed in onFinishAction, and these two calls bound
 * the window in which results can arrive.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.connectivity.SetMobileDataActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetMobileDataInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class SetMobileDataPostLollipopAction extends ActionUI<SetMobileDataInputs, SetMobileDataResults> {

    private final String tag = "SetMobileDataPostLollipopAction";

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {

        super.preActionChecks();

        String simState = NetworkInfoHelper.getSimState();
        // Only these two states are refused; any other value lets the action go on.
        if (simState.equals("ABSENT") || simState.equals("UNKNOWN")) {
            Bonsai.i(tag, "preActionChecks failed - sim not available");

            throw new NotSupportedActionException(AtomicActivityError.PHONE_NOT_IN_SERVICE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {

        actionInputs = new SetMobileDataInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {

        super.initializeAction();
        // Registration after super.initializeAction, so results posted by the screen can reach
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void cancelAction() {

        // Only logs; nothing is reverted on cancel.
        Bonsai.d(tag, "cancelAction");
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {

        return SetMobileDataActionActivityHolder.class;
    }

    @Override
    public void onFinishAction() {

        Bonsai.d(tag, "in onFinishAction");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(SetMobileDataResults results) {

        Bonsai.d(tag, "result=" + results.enabled);
        // No comparison with the request is made; the screen's result is passed through.
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {

        final Intent intent = new Intent();
        //noinspection ConstantConditions
        intent.putExtra("SetMobileDataInputs", actionInputs);

        return intent;
    }
}
