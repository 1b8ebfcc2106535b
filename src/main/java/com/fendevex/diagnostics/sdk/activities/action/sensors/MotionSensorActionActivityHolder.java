/*
 * Runs a motion sensor test screen and drives it with a small state machine. onCreate builds the
 * machine, which goes from ENTRY to PERFORM_ACTION at once and shows the tilt or the shake
 * fragment, chosen by inputs.tiltMode. The fragment reports through the three ResultListener
 * callbacks: onSucceeded takes the cancel route, while onFailed and onSkipped fire
 * action_finished, which passes through ANALYZE_ACTION to EXIT. Each callback stores the results
 * field before firing, and both EXIT and CANCEL post that field on the default EventBus and finish
 * the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.content.Intent;
import android.os.Bundle;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.sensors.MotionSensorsInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.MotionSensorsResults;
import unnamed.ResultListener;

public class MotionSensorActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {

	private final String tag = "MotionSensorActionActivityHolder";

	/**
	 * Typed action_finished trigger that carries a MotionSensorsResults. configureStateMachine
	 * sets it, and onActionFinished and onActionCompleted fire it.
	 */
	private EventWithParameters1 actionFinishedEvent;
	private FSM<State, Event> stateMachine;
	private MotionSensorsInputs inputs;
	private MotionSensorsResults results;

	/**
	 * The fragments here call onSucceeded from cancelAction, when the user skips. It stores the
	 * results and fires canceled, which posts them and finishes.
	 */
	@Override
	public void onSucceeded(int actionId, ActionResults actionResults) {
		onActionCanceled(actionId, (MotionSensorsResults) actionResults);
	}

	/**
	 * The fragments call onFailed when their timer fires. It follows the same route as a finished
	 * action: analysis, then exit.
	 */
	@Override
	public void onFailed(int actionId, ActionResults actionResults) {
		onActionCompleted(actionId, (MotionSensorsResults) actionResults);
	}

	/**
	 * The fragments call onSkipped from onResultReceived, once a test passes or when no motion
	 * sensor exists.
	 */
	@Override
	public void onSkipped(int actionId, ActionResults actionResults) {
		onActionFinished(actionId, (MotionSensorsResults) actionResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bonsai.d(this.tag, "onCreate");
		// This layout holds the placeholder frame that performOperation fills with a fragment.
		setContentView(R.layout.celle__layout_frame_activity);

		// Create Fragment state machine
		configureStateMachine();
	}

	/**
	 * performOperation reads inputs.tiltMode when start fires, so inputs must be stored before
	 * configureStateMachine runs. A null intent leaves inputs as they were.
	 */
	@Override
	public void handleIntent(Intent intent) {
		if (intent != null) {
			inputs = intent.getParcelableExtra("MotionSensorsInputs");
		}
	}

	/**
	 * Wires ENTRY to PERFORM_ACTION on start, PERFORM_ACTION to ANALYZE_ACTION on action_finished
	 * or to CANCEL on canceled, and ANALYZE_ACTION to EXIT on analyze_finished. CANCEL and EXIT
	 * permit no further events.
	 */
	public void configureStateMachine() {
		FSMConfiguration<State, Event> config = new FSMConfiguration<State, Event>();

		// Entry state
		config.configure(State.ENTRY).permit(Event.start, State.PERFORM_ACTION);

		// Perform action
		config.configure(State.PERFORM_ACTION).onEntry(performOperation)
				.permit(Event.action_finished, State.ANALYZE_ACTION)
				.permit(Event.canceled, State.CANCEL);

		// action_finished needs its parameter type registered before ANALYZE_ACTION's onEntryFrom
		// can take the MotionSensorsResults payload.
		actionFinishedEvent = config.setEventParameters(Event.action_finished, MotionSensorsResults.class);

		// Analyze action
		config.configure(State.ANALYZE_ACTION).onEntryFrom(actionFinishedEvent, analyzeOperation, MotionSensorsResults.class)
				.permit(Event.analyze_finished, State.EXIT);

		// Exit activity
		config.configure(State.EXIT).onEntryFrom(Event.analyze_finished, exitOperation);

		// Cancel action
		config.configure(State.CANCEL).onEntry(cancelOperation);

		// The machine exists only after configureStateMachine runs; a result callback that
		// arrives earlier would hit a null stateMachine.
		stateMachine = new FSM<State, Event>(State.ENTRY, config);

		// Firing start enters PERFORM_ACTION, whose entry operation shows the fragment.
		stateMachine.fire(Event.start);
	}

	@Override
	public Class<? extends ActionResults> getResultsClass() {
		return MotionSensorsResults.class;
	}

	/**
	 * The results are stored before firing so that exitOperation can post them later.
	 */
	public void onActionFinished(int actionId, MotionSensorsResults actionResults) {
		results = actionResults;
		stateMachine.fire(actionFinishedEvent, results);
	}

	public void onActionCompleted(int actionId, MotionSensorsResults actionResults) {
		results = actionResults;
		stateMachine.fire(actionFinishedEvent, results);
	}

	/**
	 * canceled carries no payload, so cancelOperation posts the results stored here instead.
	 */
	public void onActionCanceled(int actionId, MotionSensorsResults actionResults) {
		results = actionResults;
		stateMachine.fire(Event.canceled);
	}

	enum State {
		ENTRY, PERFORM_ACTION, ANALYZE_ACTION, CANCEL, EXIT
	}

	enum Event {
		start, action_finished, analyze_finished, canceled, end
	}

	// Operations
	Operation performOperation = new Operation() {

		@Override
		public void perform() {
			if (inputs.tiltMode) {

				BaseGenericActionParameters genericParameters = new BaseGenericActionParameters(getString(R.string.sensors_motion_test_title), getString(R.string.sensors_motion_test_description),
						0);

				// Each fragment gets a new MotionSensorsResults, and its newInstance puts it into
				// the static result field shared by both fragment classes.
				final MotionSensorActionTiltFragmentScreen frag = MotionSensorActionTiltFragmentScreen.newInstance(inputs, new MotionSensorsResults(), genericParameters);

				fragmentManager.beginTransaction().setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit)
						.replace(R.id.fl_frame_activity_fragment_placeholder, frag).commit();

			} else {
				BaseGenericActionParameters genericParameters = new BaseGenericActionParameters(getString(R.string.sensors_motion_test_title),
						getString(R.string.sensors_shake_test_description), 0);

				final MotionSensorActionShakeFragmentScreen frag = MotionSensorActionShakeFragmentScreen.newInstance(inputs, new MotionSensorsResults(), genericParameters);

				fragmentManager.beginTransaction().setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit)
						.replace(R.id.fl_frame_activity_fragment_placeholder, frag).commit();
			}
		}
	};

	/**
	 * Ignores its parameter and fires analyze_finished from inside the entry action, so
	 * ANALYZE_ACTION moves on to EXIT at once.
	 */
	Operation1 analyzeOperation = new Operation1() {

		@Override
		public void perform(Object param) {
			// Analysis made in fragment.. nothing to do..
			stateMachine.fire(Event.analyze_finished);
		}
	};

	Operation exitOperation = new Operation() {

		@Override
		public void perform() {
			// Posts the results stored by the last listener callback.
			EventBus.getDefault().post(results);
			finish();
		}
	};

	Operation cancelOperation = new Operation() {

		@Override
		public void perform() {
			EventBus.getDefault().post(results);
			finish();
		}
	};
}
