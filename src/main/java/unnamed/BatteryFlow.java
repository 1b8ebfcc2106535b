/*
 * Runs two atomic activities one after the other through a finite state machine and reports the
 * outcome to the callback passed to start. The constructor builds the machine, and start fires the
 * start event, which enters the state whose entry operation builds activity 10010 and queues it on
 * the thread pool with this flow as its callback. When that activity reports back through
 * onAtomicActivityFinished, the finished activity travels as an event parameter into the next
 * state, which reads a timeout from its results and queues activity 4300. Its completion enters
 * EXIT and is forwarded to the outer callback, while any error fires canceled and reaches the
 * outer error callback.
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

/**
 * This is the flow orchestration of GetBatteryHealth Action.
 */

public class BatteryFlow extends Flow {

	/**
	 * States in the order the flow passes through them; CANCEL and EXIT get no outgoing
	 * transitions, so the flow ends in one of them.
	 */
	enum BatteryFlowState {
		ENTRY, PERFORM_ACTION_10010, PERFORM_ACTION_4300, CANCEL, EXIT
	};

	enum BatteryFlowEvent {
		start, action_finished_10010, action_finished_4300, canceled, end,
	};

	private final String logTag = "BatteryFlow";
	/**
	 * Built once in configureFSM from the constructor; every event, whether from start or from an
	 * activity callback, goes through this machine.
	 */
	private FSM<BatteryFlowState, BatteryFlowEvent> stateMachine;

	// states parameters
	private EventWithParameters1 actionFinished10010Event;
	/**
	 * Typed handles from setEventParameters; firing one hands the finished activity to the entry
	 * operation of the state it leads to.
	 */
	private EventWithParameters1 actionFinished4300Event;
	/**
	 * Carries both the failed activity and the error; it is fired by the two perform operations
	 * and by onAtomicActivityError.
	 */
	private EventWithParameters2 canceledEvent1;

	public BatteryFlow() {
		configureFSM();
	}

	@Override
	public void start(IAtomicActivityCallback aAtomicActivityCallback) {
		// Stored before firing, because finishAction and errorAction call it when the flow ends.
		mAtomicActivityCallback = aAtomicActivityCallback;
		stateMachine.fire(BatteryFlowEvent.start);
	}

	@Override
	public void configureFSM() {
		FSMConfiguration fsm = new FSMConfiguration<>();

		fsm.configure(BatteryFlowState.ENTRY).permit(BatteryFlowEvent.start, BatteryFlowState.PERFORM_ACTION_10010);

		// Entering this state builds and queues the first activity; it leaves only on that
		// activity's finish event or on cancel.
		fsm.configure(BatteryFlowState.PERFORM_ACTION_10010).onEntry(this.performAction10010)
			.permit(BatteryFlowEvent.action_finished_10010, BatteryFlowState.PERFORM_ACTION_4300)
			.permit(BatteryFlowEvent.canceled, BatteryFlowState.CANCEL);

		// This handle must exist before PERFORM_ACTION_4300 is configured, because its onEntryFrom
		// takes it; the later handles follow the same order.
		actionFinished10010Event = fsm.setEventParameters(BatteryFlowEvent.action_finished_10010, AtomicActivity.class);

		fsm.configure(BatteryFlowState.PERFORM_ACTION_4300)
			.onEntryFrom(actionFinished10010Event, this.performAction4300, AtomicActivity.class)
			.permit(BatteryFlowEvent.action_finished_4300, BatteryFlowState.EXIT)
			.permit(BatteryFlowEvent.canceled, BatteryFlowState.CANCEL);

		actionFinished4300Event = fsm.setEventParameters(BatteryFlowEvent.action_finished_4300, AtomicActivity.class);

		fsm.configure(BatteryFlowState.EXIT).onEntryFrom(actionFinished4300Event, this.finishAction, AtomicActivity.class);

		canceledEvent1 = fsm.setEventParameters(BatteryFlowEvent.canceled, AtomicActivity.class, AtomicActivityError.class);
		fsm.configure(BatteryFlowState.CANCEL).onEntryFrom(canceledEvent1, this.errorAction, AtomicActivity.class,
				AtomicActivityError.class);

		stateMachine = new FSM<>(BatteryFlowState.ENTRY, fsm);

	}

	Operation performAction10010 = new Operation() {
		@Override
		public void perform() {
			AtomicActivity activity = null;
			try {
				Bonsai.d(logTag, "action_10010");
				activity = AtomicActivitiesFactory.buildAtomicActivity(Integer.valueOf(10010));
				activity.setAtomicActivityCallback(BatteryFlow.this);
				ThreadPoolManager.getInstance().enqueue(activity);
			} catch (Exception ex) {
				Bonsai.e(logTag, "perform()", ex);
				// If building the activity threw, activity is still null, and that null is what
				// the cancel event carries to errorAction.
				stateMachine.fire(canceledEvent1, activity, AtomicActivityError.GENERAL_ERROR);
			}
		}
	};

	Operation1 performAction4300 = new Operation1() {
		@Override
		public void perform(Object parameter) {
			AtomicActivity activity = null;
			try {
				Bonsai.d(logTag, "action_4300");
				// from the first activity take the time out value and pass to the second one
				AtomicActivity aa = (AtomicActivity) parameter;
				// The cast expects the first activity to have produced
				// BatteryHealthSupportedResults; any other result type throws here and is turned
				// into a GENERAL_ERROR cancel by the catch below.
				BatteryHealthSupportedResults results = (BatteryHealthSupportedResults) aa.action.actionResults;
				InputValues inputVal = new InputValues();
				// The first activity's timeoutMs is passed as a string under input key "43000";
				// for example, a timeout of 5000 becomes "5000".
				inputVal.addInput("43000", String.valueOf(results.timeoutMs));
				activity = AtomicActivitiesFactory.buildAtomicActivity(Integer.valueOf(4300), inputVal);
				activity.setAtomicActivityCallback(BatteryFlow.this);
				ThreadPoolManager.getInstance().enqueue(activity);
			} catch (Exception ex) {
				Bonsai.e(logTag, "perform()", ex);
				stateMachine.fire(canceledEvent1, activity, AtomicActivityError.GENERAL_ERROR);
			}
		}
	};

	Operation1 finishAction = new Operation1() {
		@Override
		public void perform(Object parameter) {
			mAtomicActivityCallback.onAtomicActivityFinished((AtomicActivity) parameter);
		}
	};

	Operation2 errorAction = new Operation2() {
		@Override
		public void perform(Object parameter1, Object parameter2) {
			mAtomicActivityCallback.onAtomicActivityError((AtomicActivity) parameter1, (AtomicActivityError) parameter2);
		}
	};

	@Override
	public AtomicActivityElementStatus getAtomicActivityStatus(String scheduledTaskID) {
		// This flow keeps no per-task status, so this lookup returns null and the two save methods
		// below do nothing.
		return null;
	}

	@Override
	public void saveAtomicActivityStatus(String scheduledTaskID, AtomicActivityElementStatus activityStatus) {
	}

	@Override
	public void saveAtomicActivity(AtomicActivity aActivity) {
	}

	@Override
	public void onAtomicActivityStarted(AtomicActivity aActivity) {
		mAtomicActivityCallback.onAtomicActivityStarted(aActivity);
	}

	@Override
	public void onAtomicActivityFinished(AtomicActivity aActivity) {
		Bonsai.d(logTag, "on: " + aActivity.action.actionID);
		// A finished activity with any action ID other than 10010 or 4300 fires no event and is
		// ignored.
		if (aActivity.action.actionID == 10010) {
			stateMachine.fire(actionFinished10010Event, aActivity);
		} else if (aActivity.action.actionID == 4300) {
			stateMachine.fire(actionFinished4300Event, aActivity);
		}
	}

	@Override
	public void onAtomicActivityError(AtomicActivity aAtomicActivity, AtomicActivityError error) {
		// Errors from either activity go through the cancel transition, and from there errorAction
		// passes them to the outer callback.
		stateMachine.fire(canceledEvent1, aAtomicActivity, error);

	}

}
