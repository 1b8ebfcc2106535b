/*
 * Runs an on-screen pixelation check and submits the result the screen reports back. It registers
 * with the default EventBus after base initialization and passes its PixelationInputs to the
 * screen class through the "PixelationInputs" intent extra. Each PixelationResults event is
 * forwarded to submitResults, and the instance unregisters when the action finishes. Its time
 * estimate scales with the number of test colors when the default size is used.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.display.PixelationActionActivityHolder;
import com.fendevex.diagnostics.sdk.activities.action.display.PixelationActionFragmentScreen;
import com.fendevex.diagnostics.sdk.businessComponents.action.display.PixelationInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class PixelationAction extends ActionUI<PixelationInputs, PixelationResults> {
    private final String actionName = "PixelationAction";

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return PixelationActionActivityHolder.class;
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new PixelationInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        Bonsai.d(actionName, "onFinishAction");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(PixelationResults results){
        Bonsai.d(actionName, "result=" + results.fullyPixelated);
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        Intent intent = new Intent();
        intent.putExtra("PixelationInputs", actionInputs);
        return intent;
    }

    @Override
    protected void cancelAction() {
        Bonsai.d(actionName, "cancelAction");
    }

    @Override
    protected Long getTimeEstimation() {
        // Example: with the default size and three colors the estimate is 5000 × 3 = 15000, while
        // a custom size counts a single iteration of 5000.
        Long singleIterationTime = 5000L;

        // Relies on parseInputValues having stored the PixelationInputs before the estimate is
        // requested.
        if (((PixelationInputs)actionInputs).usesDefaultSize)
            return singleIterationTime * PixelationActionFragmentScreen.colors.length;
        else
            return singleIterationTime;
    }
}
