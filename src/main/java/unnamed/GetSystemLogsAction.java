package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.display.BacklightActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

/**
 * Keyboard backlight test (id 5900): opens the backlight screen and waits for it to post a
 * BacklightActionResults on the EventBus.
 */
public class GetSystemLogsAction extends ActionUI<ActionInputsWithTimeout, BacklightActionResults> {
    private final String actionName = "GetSystemLogsAction";

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        Bonsai.d(actionName, "initializeAction");
        // Registration must happen before the screen is shown, or the results event posted from it
        // would reach no subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return BacklightActionActivityHolder.class;
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(inputValues);
    }

    @Override
    public void onFinishAction() {
        Bonsai.d(actionName, "onFinishAction");
        // Unregistering here pairs with the register in initializeAction, so a finished action no
        // longer receives later results events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(BacklightActionResults actionResult){
        Bonsai.d(actionName, "onEvent: hasUserAccepted = " + actionResult.hasUserAccepted);
        submitResults(actionResult);
    }

    @Override
    public Intent getIntentPayload() {
        Bonsai.d(actionName, "getIntentPayload");
        Intent intent = new Intent();
        // The key "ActionInputsWithTimeout" is how the screen reads the inputs back out of the
        // intent.
        intent.putExtra("ActionInputsWithTimeout", actionInputs);
        return intent;
    }

    @Override
    protected void cancelAction() {
        Bonsai.d(actionName, "cancelAction");
    }

    @Override
    protected Long getTimeEstimation() {
        return 5000L;
    }
}
