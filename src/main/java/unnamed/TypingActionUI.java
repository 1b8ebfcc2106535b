/*
 * Runs a typing test on TypingActionActivityHolder. TypingInputs parsed from the input values go
 * to the screen as an intent extra, and the action listens on the default EventBus for a
 * TypingActionResults event, which it logs and submits as the result. It registers after the base
 * setup in initializeAction and unregisters in onFinishAction; the time estimate is a fixed 30000.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.keyboard.TypingActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.TypingInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class TypingActionUI  extends ActionUI<TypingInputs, TypingActionResults>{
	private final String actionName = "TypingAction";

	@Override
	public Class<? extends FragmentActivity> getScreen() { 
		return TypingActionActivityHolder.class; 
	}  

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		actionInputs = new TypingInputs(inputValues); 
	}

	@Override
	protected void initializeAction() throws Exception {
		super.initializeAction();
		// Registered after the base setup, so if super.initializeAction throws, no listener is
		// left on the bus.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onFinishAction() {
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onEvent(TypingActionResults results) {
		// Logged under the actionName tag before the results are handed on.
		Bonsai.d(actionName, "results:" + results.typedText + " " + results.typedExtra);
		submitResults(results);
	}
	
	@Override
	public Intent getIntentPayload()  {
		Intent intent = new Intent();
		// The screen has to read the extra under this same key.
		intent.putExtra("TypingInputs", actionInputs);
		return intent;
	}
	
	@Override
    protected Long getTimeEstimation() {
        return 30000L;
    }

	@Override
	protected void cancelAction() {

	}
}
