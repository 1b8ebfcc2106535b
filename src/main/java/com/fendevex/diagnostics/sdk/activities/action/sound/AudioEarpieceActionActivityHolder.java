/*
 * Runs the earpiece sound test as a screen driven by a small state machine. onCreate builds the
 * machine and starts it, and entering PERFORM_ACTION shows AudioEarpieceActionFragmentScreen. That
 * fragment reports back through the ResultListener methods. They store its results object in the
 * result field and fire either the parameterised action_finished event or canceled. ANALYZE_ACTION
 * leads to an accept/deny epilogue when flag2Set is true and otherwise straight to EXIT. EXIT and
 * CANCEL both post the stored result on the default EventBus and finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioEarpieceInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.AudioEarpieceResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class AudioEarpieceActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {
	private final String tag = "AudioEarpieceActionActivityHolder";
    /**
     * Results object last handed back by the fragment. The epilogue buttons write hasUserAccepted
     * into it and exitOp or cancelOp posts it, so one of the onAction methods must have set it
     * before those run.
     */
    private AudioEarpieceResults result;
    private AudioEarpieceInputs inputs;

    /**
     * The fragment's cancelAction reports a user cancel here, and it is routed to
     * onActionCancelled, which sends the machine to CANCEL instead of ANALYZE_ACTION.
     */
    @Override
    public void onSucceeded(int actionNumber, ActionResults result) {
        onActionCancelled(actionNumber, (AudioEarpieceResults) result);
    }

    /**
     * Reached from the fragment's onTimerFired. It goes through onActionCompleted, which, like
     * onActionFinished, carries the results into ANALYZE_ACTION.
     */
    @Override
    public void onFailed(int actionNumber, ActionResults result) {
        onActionCompleted(actionNumber, (AudioEarpieceResults) result);
    }

    /**
     * Reached from the fragment's onResultReceived after playback finishes or reports an error.
     */
    @Override
    public void onSkipped(int actionNumber, ActionResults result) {
        onActionFinished(actionNumber, (AudioEarpieceResults) result);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bonsai.d(tag, "in onCreate()");
		setContentView(R.layout.celle__layout_frame_activity);

		// Configuring the machine also fires start, so the action fragment is put on screen as
		// soon as the activity is created.
		configureStateMachine();
	}

	@Override
	public void handleIntent(Intent intent) {
		// With a null intent, inputs keeps its current value, and that value is what
		// performActionOp hands to the fragment.
		if (intent != null)
			inputs = intent.getParcelableExtra("AudioEarpieceInputs");
	}

	public void configureStateMachine() {
		FSMConfiguration<State, Event> fsmConfig = new FSMConfiguration<AudioEarpieceActionActivityHolder.State, AudioEarpieceActionActivityHolder.Event>();
		// Registers AudioEarpieceResults as the payload of action_finished. The returned typed
		// event is needed by the ANALYZE_ACTION entry below and by the fire calls in
		// onActionFinished and onActionCompleted, so it has to be created before them.
		analyzeEvent = fsmConfig.setEventParameters(Event.action_finished, AudioEarpieceResults.class);
		{
			fsmConfig.configure(State.ENTRY).permit(Event.start, State.PERFORM_ACTION);
			fsmConfig.configure(State.PERFORM_ACTION).onEntry(performActionOp).permit(Event.action_finished, State.ANALYZE_ACTION).permit(Event.canceled, State.CANCEL);
			fsmConfig.configure(State.ANALYZE_ACTION).onEntryFrom(analyzeEvent, analyzeActionOp, AudioEarpieceResults.class).permit(Event.show_epilogue, State.EPILOGUE).permit(Event.end, State.EXIT);
			fsmConfig.configure(State.EPILOGUE).onEntry(epilogueOp).permit(Event.epilogue_accepted, State.EXIT).permit(Event.epilogue_denied, State.EXIT).permit(Event.canceled, State.CANCEL);
			// EXIT runs exitOp for each of its three incoming events. CANCEL can be entered only
			// from PERFORM_ACTION or EPILOGUE, because ANALYZE_ACTION does not permit canceled.
			fsmConfig.configure(State.EXIT).onEntryFrom(Event.epilogue_accepted, exitOp).onEntryFrom(Event.epilogue_denied, exitOp).onEntryFrom(Event.end, exitOp);
			fsmConfig.configure(State.CANCEL).onEntry(cancelOp);
		}
		// Starts in ENTRY; the following start event moves to PERFORM_ACTION and runs
		// performActionOp.
		stateMachine = new FSM<State, Event>(State.ENTRY, fsmConfig);
		stateMachine.fire(Event.start);
	}

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return AudioEarpieceResults.class;
    }

    private FSM<State, Event> stateMachine;
	private EventWithParameters1 analyzeEvent;

    enum State {
        ENTRY, PERFORM_ACTION, CANCEL, ANALYZE_ACTION, EPILOGUE, EXIT
    }

    enum Event {
        start, canceled, action_finished, show_epilogue, epilogue_accepted, epilogue_denied, end
    }

    private Operation performActionOp = new Operation() {
        @Override
        public void perform() {
            BaseGenericActionParameters param = new BaseGenericActionParameters(getString(R.string.sound_earpiece_test_title), getString(R.string.sound_earpiece_test_description), R.drawable.celle__im_sound_action);

            // A fresh results object goes to the fragment, which fills it in and returns it
            // through the ResultListener callbacks.
            AudioEarpieceActionFragmentScreen performEarpieceFragment = AudioEarpieceActionFragmentScreen.newInstance(inputs, new AudioEarpieceResults(), param);
            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, performEarpieceFragment).commit();
        }
    };

    private Operation1<AudioEarpieceResults> analyzeActionOp = new Operation1<AudioEarpieceResults>() {
        @Override
        public void perform(AudioEarpieceResults res) {
            analyzeResult(res);
        }

        public void analyzeResult(AudioEarpieceResults res) {
            // The results payload is not inspected; only flag2Set decides. For example, true fires
            // show_epilogue and shows the message screen, while false fires end, so exitOp posts
            // the result at once.
            stateMachine.fire(flag2Set ? Event.show_epilogue : Event.end);
        }
    };

    private Operation epilogueOp = new Operation() {
        @Override
        public void perform() {
            MessageFragment epilogueScreen = MessageFragment
                    .newInstance(VideoStage.EPILOGUE, getString(R.string.sound_earpiece_test_title), getString(R.string.sound_earpiece_epilogue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(tag, "accepted");
                            // Set before firing so that, when exitOp posts the result, the user's
                            // answer is already in it.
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
                    }, AudioEarpieceActionActivityHolder.this, result);

            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, epilogueScreen).commit();
        };
    };

    private Operation exitOp = new Operation() {
        @Override
        public void perform() {
            // Posts the same object the fragment filled, with hasUserAccepted set whenever the
            // epilogue was shown.
            EventBus.getDefault().post(result);
            finish();
        };
    };

    private Operation cancelOp = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(result);
            finish();
        };
    };

    /**
     * Example: playback completes, the fragment calls onSkipped, and that lands here. The result
     * is stored, and action_finished carries it into ANALYZE_ACTION.
     */
    public void onActionFinished(int requestCode, AudioEarpieceResults res) {
        this.result = res;
        stateMachine.fire(analyzeEvent, result);
    }

    public void onActionCompleted(int requestCode, AudioEarpieceResults res) {
        this.result = res;
        stateMachine.fire(analyzeEvent, result);
    }

    /**
     * Stores the result, whose hasUserCanceled the fragment has set, then moves to CANCEL so
     * cancelOp posts it.
     */
    public void onActionCancelled(int requestCode, AudioEarpieceResults res) {
        this.result = res;
        stateMachine.fire(Event.canceled);
    }

}
