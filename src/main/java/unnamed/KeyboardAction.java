/*
 * Runs a keyboard test that is shown on its own screen and finishes when the screen reports back.
 * Inputs are parsed into KeyboardInputs. During initialisation, a single requested key code must
 * be supported on the device. The action then subscribes to the default EventBus and submits the
 * KeyboardActionResults event it receives as its results. The screen's Intent carries the parsed
 * inputs, the time estimate grows with the number of codes in a sequence, and onFinishAction ends
 * the subscription.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.keyboard.KeyboardActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.KeyboardInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import java.util.regex.PatternSyntaxException;

public class KeyboardAction extends ActionUI<KeyboardInputs, KeyboardActionResults>
{
	private final String actionName = "KeyboardAction";
   
	@Override
	public Class<? extends FragmentActivity> getScreen()
	{
		return KeyboardActionActivityHolder.class;
	}
	
	@Override
	public void parseInputValues() throws ParsingActionInputException
	{
		
		this.actionInputs = new KeyboardInputs(this.inputValues);
		
	}	
	
	@Override
	protected void initializeAction() throws Exception
	{
		super.initializeAction();
		
		// Only a single key is checked here, and sequences pass through unchecked. A non-numeric
		// keyCode makes parseInt throw NumberFormatException out of initializeAction.
		if (this.actionInputs.isSequence == false)
		{
			int testSingleKey = Integer.parseInt(this.actionInputs.keyCode);
			if (KeyboardSupport.isKeySupported(testSingleKey) == false)
			{
				Bonsai.i(this.actionName, "parseInputValues()- key code not supported on device.");
				throw new NotSupportedActionException();
			}			
		}
		
		// Registration comes after the support check, so an unsupported key throws before any
		// subscriber is added. The matching unregister is in onFinishAction.
		EventBus.getDefault().register(this);
		
	}
	
	@Override
	protected void cancelAction()
	{
	}

	@Override
	public void onFinishAction()
	{
		EventBus.getDefault().unregister(this);
	}

    @Override
    public void onEvent(final KeyboardActionResults results)
    {	
    	// Only the top-level supported flag is logged, not any child results.
    	Bonsai.d("KeyboardAction", "results:" + results.supported);
    	this.submitResults(results);        	
    }	
    
    @Override
    public Intent getIntentPayload()
    {
    	Intent payload = new Intent();
    	payload.putExtra("KeyboardInputs", this.actionInputs);
    	
    	return payload;
    }
    
	@Override
	protected Long getTimeEstimation()
	{
		// Each key is given 30000, multiplied by the number of codes. For example, "19;20;21"
		// splits into 3 parts and gives 90000. String.split drops trailing empty strings, so
		// "19;20;" still counts 2.
		Long result = Long.valueOf(30000);
		if(this.actionInputs.isSequence)
		{
			try 
			{
				String[] codes = this.actionInputs.keyCode.split(";");
				result = result * codes.length;
			} 
			catch(PatternSyntaxException e) 
			{
				Bonsai.e(this.actionName, "error", e);
			}
		}	
		return result;
	}
}
