/*
 * Chains two atomic activities with a state machine. start enters PERFORM_ACTION_3800, which
 * builds activity 3800 and enqueues it. When 3800 reports finished, its supported key codes become
 * the input of activity 440. When 440 finishes, the flow enters EXIT and hands that activity to
 * the outer callback. An error from either activity, or an exception while building one, fires
 * canceled, which forwards the activity and error to the outer callback. The flow registers itself
 * as each inner activity's callback, so their completions return through onAtomicActivityFinished
 * and drive the state machine.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.Flow;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.factory.AtomicActivitiesFactory;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters2;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.Operation2;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

public class KeyboardActionFlow extends Flow
{
	// Private Members.
	private final String flowName = "KeyboardActionFlow";
    private FSM<FlowState, FlowEvent> fsm;
    /**
     * setEventParameters returns these typed handles, and the flow needs them to fire events that
     * carry the activity and, for canceled, the error.
     */
    private EventWithParameters1 event3800Finished;
    private EventWithParameters1 event440Finished;
    private EventWithParameters2 canceledEvent;
    
	// Enums.
	enum FlowState
    {
        ENTRY,
        PERFORM_ACTION_3800,
        PERFORM_ACTION_440,
        CANCEL,
        EXIT;
    }
	
	enum FlowEvent
    {
		start,
		action_finished_3800,
		action_finished_440,
		canceled,
        end;
    }
	
	/**
	 * The callback has to be stored before firing start, because every later outcome is reported
	 * through it.
	 */
	@Override
    public void start(IAtomicActivityCallback callback)
    {
		this.mAtomicActivityCallback = callback;
		fsm.fire(FlowEvent.start);
    }

	/**
	 * Field initialisers run before the constructor body, so the Operation fields are already set
	 * when configureFSM passes them to the configuration.
	 */
	public KeyboardActionFlow()
    {	
    	configureFSM();	
    }

    @Override
    public void configureFSM()
    {
	    FSMConfiguration<FlowState, FlowEvent> config = new FSMConfiguration<FlowState, FlowEvent>();
        config.configure(FlowState.ENTRY)
            .permit(FlowEvent.start, FlowState.PERFORM_ACTION_3800);
		
		// Start Action 3800
		config.configure(FlowState.PERFORM_ACTION_3800)
        		.onEntry(startAction3800Operation)
        		.permit(FlowEvent.action_finished_3800, FlowState.PERFORM_ACTION_440)
        		.permit(FlowEvent.canceled, FlowState.CANCEL);

		// Action 3800 finished
		event3800Finished = config.setEventParameters(FlowEvent.action_finished_3800, AtomicActivity.class);
		
		// Start Action 440
		config.configure(FlowState.PERFORM_ACTION_440)
    		.onEntryFrom(event3800Finished, startAction440Operation, AtomicActivity.class)
    		.permit(FlowEvent.action_finished_440, FlowState.EXIT)
    		.permit(FlowEvent.canceled, FlowState.CANCEL);

		// Action 440 finished
		event440Finished = config.setEventParameters(FlowEvent.action_finished_440, AtomicActivity.class);	
		
		// Exit Flow
		config.configure(FlowState.EXIT)
			.onEntryFrom(event440Finished, finishOperation, AtomicActivity.class);

        // Error occurred
		canceledEvent = config.setEventParameters(FlowEvent.canceled, AtomicActivity.class, AtomicActivityError.class);
        // canceled is permitted only from the two PERFORM states. CANCEL and EXIT permit no
        // events, so both are final.
        config.configure(FlowState.CANCEL)
        	.onEntryFrom(canceledEvent, errorOperation, AtomicActivity.class, AtomicActivityError.class);

        // The machine starts in ENTRY, where only start is permitted.
        fsm = new FSM<FlowState, FlowEvent>(FlowState.ENTRY, config);
    }
    
    Operation startAction3800Operation = new Operation()
	{
        @Override
        public void perform()
        {
        	// Declared outside the try so the catch can pass it on. If buildAtomicActivity throws,
        	// the canceled event carries null as the activity.
        	AtomicActivity actionAtomicActivity = null;

			try
            {
				Bonsai.d(flowName, "action_3800");
				
				actionAtomicActivity = AtomicActivitiesFactory.buildAtomicActivity(3800);
				actionAtomicActivity.setAtomicActivityCallback(KeyboardActionFlow.this);

				// The activity runs asynchronously, and its result comes back through this flow's
				// onAtomicActivityFinished or onAtomicActivityError.
				ThreadPoolManager.getInstance().enqueue(actionAtomicActivity);
	           
            } 
			catch (Exception e)
            {
	              Bonsai.e(flowName, "error", e);
	              fsm.fire(canceledEvent, actionAtomicActivity, AtomicActivityError.GENERAL_ERROR);
            }
        }
    };
    
    Operation1 startAction440Operation = new Operation1()
	{
        @Override
        public void perform(Object targetActionAtomicActivity)
        {
        	AtomicActivity actionAtomicActivity = null;

			try
            {
				Bonsai.d(flowName, "action_440");

				// The argument is the finished 3800 activity. If its results are not
				// KeyboardCapabilitiesResults, the cast throws and the catch cancels the flow.
				AtomicActivity targetAtomicActivity = (AtomicActivity)targetActionAtomicActivity;				
				StringBuilder values = new StringBuilder();
				KeyboardCapabilitiesResults opResults = (KeyboardCapabilitiesResults) targetAtomicActivity.action.actionResults;
				// Every code is followed by a separator, so [4, 24, 25] becomes "4;24;25;". An
				// empty list gives "".
				for (int keyCode : opResults.supportedKeyCodes) 
				{
					values.append(keyCode).append(";");					
				}
				
				InputValues inputValues = new InputValues();				
				inputValues.addInput("4400", values.toString());					
				actionAtomicActivity = AtomicActivitiesFactory.buildAtomicActivity(440, inputValues);
				actionAtomicActivity.setAtomicActivityCallback(KeyboardActionFlow.this);
				
				ThreadPoolManager.getInstance().enqueue(actionAtomicActivity);
	           
            } 
			catch (Exception e)
            {
            	Bonsai.e(flowName, "error", e);
	            fsm.fire(canceledEvent, actionAtomicActivity, AtomicActivityError.GENERAL_ERROR);
            }
        }
    };
    
    Operation1 finishOperation = new Operation1()
	{
        @Override
        public void perform(Object data)
        {
        	// The argument is the finished 440 activity, which becomes the flow's final result.
        	mAtomicActivityCallback.onAtomicActivityFinished((AtomicActivity)data);
        }
    };
    
    Operation2 errorOperation = new Operation2()
	{
        @Override
        public void perform(Object data1, Object data2)
        {        	
        	mAtomicActivityCallback.onAtomicActivityError((AtomicActivity)data1, (AtomicActivityError)data2);
        }
    };

    @Override    
	public void onAtomicActivityStarted(AtomicActivity atomicActivity)
    {
		mAtomicActivityCallback.onAtomicActivityStarted(atomicActivity);
    }
	
    @Override    
	public void onAtomicActivityFinished(AtomicActivity actionAtomicActivity) 
    {
    	// Only IDs 3800 and 440 advance the flow, and completions with any other ID are ignored.
    	Bonsai.d(flowName, "on: " + actionAtomicActivity.action.actionID);
    	
    	// Action 3800 finished
		if(actionAtomicActivity.action.actionID == 3800)
		{
			fsm.fire(event3800Finished, actionAtomicActivity);
		}
		// Action 440 finished
		else if(actionAtomicActivity.action.actionID == 440)
		{	
			fsm.fire(event440Finished, actionAtomicActivity);
		}
    }

    @Override    
	public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError atomicActivityError)
    {
    	// Errors from both inner activities go through the same canceled event into CANCEL.
    	fsm.fire(canceledEvent, atomicActivity, atomicActivityError);    	
    }

    @Override
    public void saveAtomicActivity(AtomicActivity atomicActivity) 
    {
    }

    @Override
    public void saveAtomicActivityStatus(String atomicActivityID, AtomicActivityElementStatus atomicActivityStatus) 
    {
    }

    @Override
    public AtomicActivityElementStatus getAtomicActivityStatus(String atomicActivityID) 
    {
    	// Always returns null, because this flow keeps no per-activity status.
    	return null;
    }
}
