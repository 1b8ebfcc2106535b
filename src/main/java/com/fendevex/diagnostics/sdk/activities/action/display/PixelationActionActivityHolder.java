package com.fendevex.diagnostics.sdk.activities.action.display;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.display.PixelationInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.PixelationResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

/**
 * This Activity wraps the interaction with the Pixelation action's flow:
 *      1. For first pixelation action (flag1Set==true) show a Prologue screen.
 *      2. Run a screen coloring test (cycling the background of the pixelation view through a set of colors).
 *      3. For last pixelation action (flag2Set==true) show Epilogue screen.
 * The result of the pixelation action is published on the EventBus.
 *
 */
public class PixelationActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {

	/**
	 * Tag passed to every Bonsai log call in this class.
	 */
	private final String logTag = "PixelationActionActivityHolder";

	@Override
	public void onSucceeded(int fragmentId, ActionResults resultParams) {
		// Casts to PixelationResults, so a fragment reporting any other ActionResults type fails
		// here with a ClassCastException.
		onFragmentCanceled(fragmentId, (PixelationResults)resultParams);
	}

	@Override
	public void onFailed(int fragmentId, ActionResults results) {
		onFragmentTimeout(fragmentId, (PixelationResults) results);
	}

	@Override
	public void onSkipped(int fragmentId, ActionResults results) {
		onFragmentFinished(fragmentId, (PixelationResults) results);
	}

	/******************************************************/
	//region FSM implementation
	private FSM<FlowState, FlowEvent> fsm;
	private EventWithParameters1 actionFinishedEvent;
	//endregion

	/******************************************************/
	//region Action's input params and results
	private PixelationInputs inputs; // The action's input params
	/**
	 * The same object is handed to each fragment, which fills it in; the fragment's callbacks
	 * later replace it with the instance they report.
	 */
	private PixelationResults result = new PixelationResults(); // action's result params
	//endregion

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bonsai.d(logTag, "onCreate");

		// Setup the container activity's content view. It contains a placeholder frame layout, in which the current fragment is set.
		setContentView(R.layout.celle__layout_frame_activity);

		// Install FSM
		configureStateMachine();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean isFullscreen() {
		return true;
	}

	@Override
	public void handleIntent(Intent intent) {
		// Retrieve the action's inputs data.
		if (intent != null) {
			inputs = (PixelationInputs) intent.getParcelableExtra("PixelationInputs");
		}
	}

	//region FSM code (initialization, states, FlowState enum, FlowEvent enum, etc..)
	enum FlowState {
		ENTRY,
		PROLOGUE,
		PERFORM_ACTION,
		ANALYZE_ACTION,
		EPILOGUE,
		CANCEL,
		EXIT,
	}

	enum FlowEvent {
		start,
		skip_prologue,
		prologue_accept,
		prologue_deny,
		action_finished,
		show_epilogue,
		epilogue_accepted,
		epilogue_denied,
		canceled,
		end,
	}

	public void configureStateMachine() {
		FSMConfiguration<FlowState, FlowEvent> config = new FSMConfiguration<FlowState, FlowEvent>();
		config.configure(FlowState.ENTRY)
				.permit(FlowEvent.start, FlowState.PROLOGUE)
				.permit(FlowEvent.skip_prologue, FlowState.PERFORM_ACTION);

		config.configure(FlowState.PROLOGUE)
				.onEntry(prologueOperation)
				.permit(FlowEvent.prologue_accept, FlowState.PERFORM_ACTION)
				.permit(FlowEvent.prologue_deny, FlowState.CANCEL)
				.permit(FlowEvent.canceled, FlowState.CANCEL);

		config.configure(FlowState.PERFORM_ACTION)
				.onEntry(actionOperation)
				.permit(FlowEvent.action_finished, FlowState.ANALYZE_ACTION)
				.permit(FlowEvent.canceled, FlowState.CANCEL);

		// action_finished carries a PixelationResults parameter. It must be registered before
		// ANALYZE_ACTION's onEntryFrom uses it, and firing it must go through actionFinishedEvent
		// with that parameter.
		actionFinishedEvent = config.setEventParameters(FlowEvent.action_finished, PixelationResults.class);
		config.configure(FlowState.ANALYZE_ACTION)
				.onEntryFrom(actionFinishedEvent, analyzeOperation, PixelationResults.class)
				.permit(FlowEvent.show_epilogue, FlowState.EPILOGUE)
				.permit(FlowEvent.end, FlowState.EXIT);

		config.configure(FlowState.EPILOGUE)
				.onEntry(epilogueOperation)
				.permit(FlowEvent.epilogue_accepted, FlowState.EXIT)
				.permit(FlowEvent.epilogue_denied, FlowState.EXIT)
				.permit(FlowEvent.canceled, FlowState.CANCEL);

		// EXIT is reached only from these three events, and each one runs endOperation, so the
		// result is posted and the activity finishes exactly once per path.
		config.configure(FlowState.EXIT)
				.onEntryFrom(FlowEvent.epilogue_accepted, endOperation)
				.onEntryFrom(FlowEvent.epilogue_denied, endOperation)
				.onEntryFrom(FlowEvent.end, endOperation);

		// CANCEL is entered from the prologue, the action or the epilogue. The result posted there
		// keeps whatever hasUserCanceled value was set before the event fired.
		config.configure(FlowState.CANCEL)
				.onEntry(cancelOperation);


		// Create the FSM and start it (using either the "main flow" event or the "skip prologue" event).
		fsm = new FSM<FlowState, FlowEvent>(FlowState.ENTRY, config);
		// Runs from onCreate, so fsm and actionFinishedEvent exist before any fragment can call
		// back. flag1Set decides whether the prologue is shown.
		fsm.fire(flag1Set ? FlowEvent.start : FlowEvent.skip_prologue);
	}

	// Show the prologue screen with an OK and Cancel buttons, and branch the FSM flow based on which button the user pressed
	Operation prologueOperation = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "prologue");

			DisplayTestMessageFragment prologueFragment = DisplayTestMessageFragment.newInstance(VideoStage.PIXELATION_PROLOGUE, getString(R.string.display_test), getString(R.string.display_test_prologue), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bonsai.d(logTag, "accepted");
					fsm.fire(FlowEvent.prologue_accept);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bonsai.d(logTag, "denied");
					// Set before firing, because cancelOperation posts the result immediately on
					// entry to CANCEL.
					result.hasUserCanceled = true;
					fsm.fire(FlowEvent.prologue_deny);
				}
			}, PixelationActionActivityHolder.this, result);

			// The placeholder is empty at this point, so the prologue is added. Later screens use
			// replace so that only one fragment occupies the frame.
			fragmentManager.beginTransaction().setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit).add(R.id.fl_frame_activity_fragment_placeholder, prologueFragment).commit();
		}
	};

	// Show the pixelation test fragment
	Operation actionOperation = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "action");

			// Receives the current result instance, which the fragment keeps and mutates.
			PixelationActionFragmentScreen actionFragment = PixelationActionFragmentScreen.newInstance(inputs, result);

			fragmentManager.beginTransaction().setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit).replace(R.id.fl_frame_activity_fragment_placeholder, actionFragment).commit();
		}
	};

	Operation1 analyzeOperation = new Operation1() {
		@Override
		public void perform(Object params) {
			analyze((PixelationResults) params);
		}

		public void analyze(PixelationResults params) {
			Bonsai.d(logTag, "analyze");

			// flag2Set decides whether the epilogue is shown. Otherwise the flow goes straight to
			// EXIT and the result is posted without any accept or deny choice.
			fsm.fire((flag2Set ? FlowEvent.show_epilogue : FlowEvent.end));
		}
	};

	Operation epilogueOperation = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "epilogue");

			DisplayTestMessageFragment epilogueFragment = DisplayTestMessageFragment.newInstance(VideoStage.PIXELATION_EPILOGUE, getString(R.string.display_pixelation_test_title), getString(R.string.pixelation_test_epilogue), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bonsai.d(logTag, "accepted");
					// Written before firing, because endOperation posts the result on entry to
					// EXIT.
					result.hasUserAccepted = true;
					fsm.fire(FlowEvent.epilogue_accepted);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bonsai.d(logTag, "denied");
					result.hasUserAccepted = false;
					fsm.fire(FlowEvent.epilogue_denied);
				}
			}, PixelationActionActivityHolder.this, result);

			fragmentManager.beginTransaction().setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit).replace(R.id.fl_frame_activity_fragment_placeholder, epilogueFragment).commit();
		}
	};

	// End the Activity and pass the result
	Operation endOperation = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "end");

			// Publish action result
			EventBus.getDefault().post(result);
			PixelationActionActivityHolder.this.finish();
		}
	};

	// Cancel the Activity
	Operation cancelOperation = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "cancel");

			// Publish action result
			EventBus.getDefault().post(result);
			PixelationActionActivityHolder.this.finish();
		}
	};
	//endregion

	@Override
	public Class<? extends ActionResults> getResultsClass() {
		return PixelationResults.class;
	}

	/******************************************************/
	//region Event handlers
	public void onFragmentFinished(int requestCode, PixelationResults resultParams) {
		Bonsai.d(logTag, "onFragmentFinished");
		// Adopts the fragment's result so that the epilogue and the posted event see the same
		// object.
		result = resultParams;
		fsm.fire(actionFinishedEvent, result);
	}

	public void onFragmentTimeout(int requestCode, PixelationResults resultParams) {
		Bonsai.d(logTag, "onFragmentTimeout");
		// A timeout is treated like a normal finish and moves on to analysis.
		result = resultParams;
		fsm.fire(actionFinishedEvent, result);
	}

	public void onFragmentCanceled(int requestCode, PixelationResults resultParams) {
		Bonsai.d(logTag, "onFragmentCanceled");
		result = resultParams;
		// Only the canceled event is fired; the result parameter travels through the field, not
		// through the event.
		fsm.fire(FlowEvent.canceled);
	}
	//endregion
}
