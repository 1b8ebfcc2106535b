/*
 * Runs the external speaker sound test as a screen controlled by a small state machine. onCreate
 * configures the machine and fires start at once, and entering PERFORM_ACTION shows
 * AudioInExternalSpeakerActionFragmentScreen with a fresh results object. The ResultListener
 * callbacks store the returned results in the result field. A cancel moves the machine to CANCEL;
 * the other two callbacks move it to ANALYZE_ACTION. From there flag2Set chooses between an
 * accept/deny epilogue and EXIT. EXIT and CANCEL both post the stored result on the default
 * EventBus and finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioInExternalSpeakerInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.AudioInExternalSpeakerResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class AudioInExternalSpeakerActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {
	private final String tag = "AudioInExternalSpeakerActionActivityHolder";
    private AudioInExternalSpeakerInputs inputs;
    /**
     * Set by the onAction methods. Read by the epilogue buttons, which record the user's answer in
     * it, and by exitOp and cancelOp, which post it.
     */
    private AudioInExternalSpeakerResults result;

    /**
     * Reached when the user cancels the action; it goes through onActionCancelled to the CANCEL
     * state rather than ANALYZE_ACTION.
     */
    @Override
    public void onSucceeded(int actionNumber, ActionResults result) {
        onActionCancelled(actionNumber, (AudioInExternalSpeakerResults) result);
    }

    /**
     * Routed to onActionCompleted, which, like onActionFinished, fires action_finished with the
     * results.
     */
    @Override
    public void onFailed(int actionNumber, ActionResults result) {
        onActionCompleted(actionNumber, (AudioInExternalSpeakerResults) result);
    }

    @Override
    public void onSkipped(int actionNumber, ActionResults result) {
        onActionFinished(actionNumber, (AudioInExternalSpeakerResults) result);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bonsai.d(tag, "onCreate");
		setContentView(R.layout.celle__layout_frame_activity);

		// Configuring the machine also fires start, so the action fragment appears as soon as the
		// activity is created.
		configureStateMachine();
	}

	@Override
	public void handleIntent(Intent intent) {
		// With a null intent, inputs keeps its current value, and that is what performActionOp
		// passes on to the fragment.
		if (intent != null) {
			inputs = intent.getParcelableExtra("AudioInExternalSpeakerInputs");
		}
	}

	public void configureStateMachine() {
		FSMConfiguration<State, Event> fsmConfig = new FSMConfiguration<AudioInExternalSpeakerActionActivityHolder.State, AudioInExternalSpeakerActionActivityHolder.Event>();
		{
			fsmConfig.configure(State.ENTRY).permit(Event.start, State.PERFORM_ACTION);
			fsmConfig.configure(State.PERFORM_ACTION).onEntry(performActionOp).permit(Event.action_finished, State.ANALYZE_ACTION)
					.permit(Event.canceled, State.CANCEL);
			// Registers the results class as the payload of action_finished. It must come before
			// the ANALYZE_ACTION line, which uses analyzeEvent and would otherwise receive the
			// field's default null.
			analyzeEvent = fsmConfig.setEventParameters(Event.action_finished, AudioInExternalSpeakerResults.class);
			fsmConfig.configure(State.ANALYZE_ACTION).onEntryFrom(analyzeEvent, analyzeActionOp, AudioInExternalSpeakerResults.class)
					.permit(Event.show_epilogue, State.EPILOGUE).permit(Event.end, State.EXIT);
			// Only PERFORM_ACTION and EPILOGUE permit canceled; ANALYZE_ACTION passes straight on
			// to EPILOGUE or EXIT.
			fsmConfig.configure(State.EPILOGUE).onEntry(epilogueOp).permit(Event.epilogue_accepted, State.EXIT)
					.permit(Event.epilogue_denied, State.EXIT).permit(Event.canceled, State.CANCEL);
			// exitOp runs for each of the three events that can enter EXIT.
			fsmConfig.configure(State.EXIT).onEntryFrom(Event.epilogue_accepted, exitOp).onEntryFrom(Event.epilogue_denied, exitOp)
					.onEntryFrom(Event.end, exitOp);
			fsmConfig.configure(State.CANCEL).onEntry(cancelOp);
		}
		// Starts in ENTRY; the start event that follows moves to PERFORM_ACTION and runs
		// performActionOp.
		stateMachine = new FSM<State, Event>(State.ENTRY, fsmConfig);
		stateMachine.fire(Event.start);
	}

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return AudioInExternalSpeakerResults.class;
    }

    private FSM<State, Event> stateMachine;
	private EventWithParameters1 analyzeEvent;

    enum State {
        ENTRY, PERFORM_ACTION, ANALYZE_ACTION, EPILOGUE, CANCEL, EXIT
    }

    enum Event {
		start, action_finished, show_epilogue, epilogue_accepted, epilogue_denied, canceled, end
    }

    Operation performActionOp = new Operation() {
        @Override
        public void perform() {
            BaseGenericActionParameters parameters = new BaseGenericActionParameters(getString(R.string.sound_external_test_title), getString(R.string.sound_external_test_playing_description),
                    R.drawable.celle__im_sound_action);

            // The new results object is filled in by the fragment and comes back through the
            // ResultListener callbacks.
            AudioInExternalSpeakerActionFragmentScreen performFragment = AudioInExternalSpeakerActionFragmentScreen.newInstance(inputs,
					new AudioInExternalSpeakerResults(), parameters);
            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, performFragment).commit();
        }
    };

    Operation1<AudioInExternalSpeakerResults> analyzeActionOp = new Operation1<AudioInExternalSpeakerResults>() {
        @Override
        public void perform(AudioInExternalSpeakerResults res) {
			// The payload is ignored; for example, flag2Set true shows the epilogue, while false
			// fires end and EXIT posts the result immediately.
			stateMachine.fire(flag2Set ? Event.show_epilogue : Event.end);
        }
    };

    Operation epilogueOp = new Operation() {
        @Override
        public void perform() {
            MessageFragment epilogueScreen = MessageFragment
                    .newInstance(VideoStage.EPILOGUE, getString(R.string.sound_external_test_title), getString(R.string.sound_test_epilogue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(tag, "accepted");
                            // Recorded before firing so the posted result already carries the
                            // user's answer.
                            result.hasUserAccepted = true;
							stateMachine.fire(Event.epilogue_accepted);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(tag, "denied");
                            result.hasUserAccepted = false;
							stateMachine.fire(Event.epilogue_denied);
                        }
                    }, AudioInExternalSpeakerActionActivityHolder.this, result);

            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, epilogueScreen).commit();
        };
    };

    Operation exitOp = new Operation() {
        @Override
        public void perform() {
			// Posts the object returned by the fragment, including hasUserAccepted whenever the
			// epilogue ran.
			EventBus.getDefault().post(result);
			finish();
        };
    };

    Operation cancelOp = new Operation() {
        @Override
        public void perform() {
			EventBus.getDefault().post(result);
			finish();
        };
    };

    /**
     * Example: the fragment reports through onSkipped and lands here. The result is stored, and
     * action_finished carries it into ANALYZE_ACTION.
     */
    public void onActionFinished(int requestCode, AudioInExternalSpeakerResults res) {
        this.result = res;
        stateMachine.fire(analyzeEvent, result);
    }

    public void onActionCompleted(int requestCode, AudioInExternalSpeakerResults res) {
        this.result = res;
        stateMachine.fire(analyzeEvent, result);
    }

    /**
     * Stores the result before firing canceled, since cancelOp posts whatever result holds at that
     * moment.
     */
    public void onActionCancelled(int requestCode, AudioInExternalSpeakerResults res) {
        this.result = res;
        stateMachine.fire(Event.canceled);
    }

}
