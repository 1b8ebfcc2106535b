/*
 * Runs a step, shown on its own screen, for choosing a keypad. Inputs are parsed as
 * ActionInputsWithTimeout and sent to the screen as an Intent extra. After base initialisation the
 * action subscribes to the default EventBus and submits the KeypadData event it receives as its
 * results. onFinishAction ends the subscription.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.keyboard.SetKeypadActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class SetKeypadAction extends ActionUI<ActionInputsWithTimeout, KeypadData>
{
	private final String actionName = "SetKeypadAction";
	
	@Override
	public Class<? extends FragmentActivity> getScreen()
	{
		return SetKeypadActionActivityHolder.class;
	}
	
	@Override
	public void parseInputValues() throws ParsingActionInputException
	{		
		this.actionInputs = new ActionInputsWithTimeout(this.inputValues);
	}	
	
	@Override
	protected void initializeAction() throws Exception
	{		
		super.initializeAction();
		
		// Registration happens after super.initializeAction, so it is skipped if base
		// initialisation throws.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void cancelAction()
	{	
		// Cancelling only logs and leaves the EventBus subscription in place until onFinishAction.
		Bonsai.d(this.actionName, "cancelAction");
	}
	
	@Override
	public void onFinishAction()
	{
		Bonsai.d(this.actionName, "in onFinishAction");
		EventBus.getDefault().unregister(this);
	}
	
    @Override
    public void onEvent(final KeypadData results)
    {	
    	// Logs a fixed text without the received data.
    	Bonsai.d(this.actionName, "result=");
		this.submitResults(results);        	
    }    
    
    @Override
    public Intent getIntentPayload()
    {
    	Intent payload = new Intent();
    	// The inputs are stored under the key "ActionInputsWithTimeout".
    	payload.putExtra("ActionInputsWithTimeout", this.actionInputs);
    	
    	return payload;
    }
}
