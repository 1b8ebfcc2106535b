/*
 * Runs the ringer check as an interactive screen. It parses RingerInputs, names
 * RingerActionActivityHolder as the screen to show, and passes the inputs to it in an Intent under
 * the key "RingerInputs". It registers on the default EventBus in initializeAction, submits each
 * RingerResults posted there, and unregisters in onFinishAction.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.sound.RingerActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.RingerInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class RingerActionUi extends ActionUI<RingerInputs, RingerResults> {

    private final String actionName = "RingerAction";

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new RingerInputs(inputValues);
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return RingerActionActivityHolder.class;
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // Registration must happen before the screen posts results. It is matched by the
        // unregister in onFinishAction, so no subscriber stays registered after the action ends.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEvent(RingerResults results){
        Bonsai.d(actionName, "results:" + results.enabled);
        // The received object is submitted as it is, so its enabled flag becomes the action's
        // output.
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        Intent intent = new Intent();
        intent.putExtra("RingerInputs", actionInputs);
        return intent;
    }

    @Override
    protected void cancelAction() {
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Long getTimeEstimation() {
        return 5000l;
    }
}
