/*
 * Runs one audio record-and-playback check as a state machine that starts in ENTRY and moves to
 * PERFORM_ACTION as soon as it is configured. PERFORM_ACTION shows the recording fragment, built
 * from the AudioRecordInputs that handleIntent read. The fragment reports back through the
 * ResultListener callbacks, which store the FlagPairResults and fire either action_finished or
 * canceled. ANALYZE_ACTION then shows an epilogue message whose accept and deny buttons record
 * hasUserAccepted, or it goes straight to EXIT. Both EXIT and CANCEL post the stored results on
 * the default EventBus and finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioRecordInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.FlagPairResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class AudioRecordActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {

    /**
     * CANCEL and EXIT have no outgoing transitions configured, so reaching either ends the flow;
     * ENTRY permits only start.
     */
    enum ActivityState {ENTRY, PERFORM_ACTION, ANALYZE_ACTION, EPILOGUE, CANCEL, EXIT}

    enum ActivityEvent {start, action_finished, show_epilogue, epilogue_accepted, epilogue_denied, canceled, end}
    private final String logTag = "AudioRecordActionActivityHolder";
    private FSM<ActivityState, ActivityEvent> stateMachine;
    /**
     * Typed form of action_finished that carries a FlagPairResults; configureStateMachine creates
     * it, and it is used both to attach analyzeAction and to fire the event with the results.
     */
    private EventWithParameters1 finishedEvent;
    private AudioRecordInputs inputs;
    /**
     * Null until the fragment reports; every path into a state that reads it (EPILOGUE, EXIT,
     * CANCEL) passes through a callback that sets it first.
     */
    private FlagPairResults results;
    @Override
    public void onSucceeded(int requestCode, ActionResults results) {
        onActionCanceled(requestCode, (FlagPairResults) results);
    }

    /**
     * The fragment's onTimerFired calls onFailed after stopping recording; onActionUpdated fires
     * action_finished just as a completed run does, so a timeout is still analyzed.
     */
    @Override
    public void onFailed(int requestCode, ActionResults results) {
        onActionUpdated(requestCode, (FlagPairResults) results);
    }

    /**
     * The fragment calls this from onResultReceived once recording or playback has ended.
     */
    @Override
    public void onSkipped(int requestCode, ActionResults results) {
        onActionFinished(requestCode, (FlagPairResults) results);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(logTag, "onCreate");
        // configureStateMachine fires start at its end, and the resulting performAction puts the
        // fragment into this layout's placeholder, so the content view is set first.
        setContentView(R.layout.celle__layout_frame_activity);
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null intent leaves inputs unchanged; performAction reads inputs.duration, so inputs
        // must be set before the machine starts.
        if (intent != null) {
            inputs = intent.getParcelableExtra("AudioRecordInputs");
        }
    }

    /**
     * Transitions: ENTRY -start-> PERFORM_ACTION -action_finished-> ANALYZE_ACTION
     * -show_epilogue-> EPILOGUE -accepted or denied-> EXIT, plus ANALYZE_ACTION -end-> EXIT and
     * canceled to CANCEL from PERFORM_ACTION or EPILOGUE.
     */
    public void configureStateMachine() {
        FSMConfiguration<ActivityState, ActivityEvent> fsmConfiguration = new FSMConfiguration<>();
        fsmConfiguration
                .configure(ActivityState.ENTRY)
                .permit(ActivityEvent.start, ActivityState.PERFORM_ACTION);
        fsmConfiguration
                .configure(ActivityState.PERFORM_ACTION)
                .onEntry(performAction)
                .permit(ActivityEvent.action_finished, ActivityState.ANALYZE_ACTION)
                .permit(ActivityEvent.canceled, ActivityState.CANCEL);
        // finishedEvent must exist before ANALYZE_ACTION is configured, because onEntryFrom
        // attaches analyzeAction to this parameterised trigger; that is how the results passed to
        // fire reach it.
        finishedEvent = fsmConfiguration.setEventParameters(ActivityEvent.action_finished, FlagPairResults.class);
        fsmConfiguration
                .configure(ActivityState.ANALYZE_ACTION)
                .onEntryFrom(finishedEvent, analyzeAction, FlagPairResults.class)
                .permit(ActivityEvent.show_epilogue, ActivityState.EPILOGUE)
                .permit(ActivityEvent.end, ActivityState.EXIT);
        fsmConfiguration
                .configure(ActivityState.EPILOGUE)
                .onEntry(epilogueAction)
                .permit(ActivityEvent.epilogue_accepted, ActivityState.EXIT)
                .permit(ActivityEvent.epilogue_denied, ActivityState.EXIT)
                .permit(ActivityEvent.canceled, ActivityState.CANCEL);
        // EXIT runs exitAction on entry from each of its three triggers: epilogue_accepted,
        // epilogue_denied and end.
        fsmConfiguration
                .configure(ActivityState.EXIT)
                .onEntryFrom(ActivityEvent.epilogue_accepted, exitAction)
                .onEntryFrom(ActivityEvent.epilogue_denied, exitAction)
                .onEntryFrom(ActivityEvent.end, exitAction);
        fsmConfiguration
                .configure(ActivityState.CANCEL)
                .onEntry(cancelAction);
        // The machine is built only after every state is configured; start then moves it to
        // PERFORM_ACTION and runs performAction.
        stateMachine = new FSM<>(ActivityState.ENTRY, fsmConfiguration);
        // fire first event
        stateMachine.fire(ActivityEvent.start);
    }

    /**
     * Builds the title, icon and a recording description formatted with inputs.duration, then
     * replaces the placeholder with a new recording fragment that gets a fresh FlagPairResults
     * rather than the stored one.
     */
    Operation performAction = new Operation() {
        @Override
        public void perform() {
            BaseGenericActionParameters parameters = new BaseGenericActionParameters(
                    getString(R.string.sound_record_test_title),
                    String.format(getString(R.string.sound_record_test_recording_description, inputs.duration)),
                    R.drawable.celle__im_audio_record_action);
            AudioRecordActionFragmentScreen fragment = AudioRecordActionFragmentScreen.newInstance(inputs, new FlagPairResults(), parameters);
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fl_frame_activity_fragment_placeholder, fragment)
                    .commit();
        }
    };

    /**
     * The epilogue is shown only when flag2Set is true; otherwise end goes straight to EXIT
     * without asking the user.
     */
    Operation1 analyzeAction = new Operation1() {
        @Override
        public void perform(Object parameter) {
            stateMachine.fire(flag2Set ? ActivityEvent.show_epilogue : ActivityEvent.end);
        }
    };

    Operation epilogueAction = new Operation() {
        @Override
        public void perform() {
            // The activity and the current results are also handed to the MessageFragment along
            // with the two button listeners.
            MessageFragment fragment = MessageFragment.newInstance(
                    VideoStage.EPILOGUE,
                    getString(R.string.sound_record_test_title),
                    getString(R.string.sound_test_epilogue),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(logTag, "accepted");
                            // The answer is written into the same results object that exitAction
                            // then posts.
                            results.hasUserAccepted = true;
                            stateMachine.fire(ActivityEvent.epilogue_accepted);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(logTag, "denied");
                            results.hasUserAccepted = false;
                            stateMachine.fire(ActivityEvent.epilogue_denied);
                        }
                    }, AudioRecordActionActivityHolder.this, results);
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fl_frame_activity_fragment_placeholder, fragment)
                    .commit();
        }
    };

    /**
     * Posts whatever the results field holds and closes the activity; it is reached either after
     * the epilogue or directly from analysis.
     */
    Operation exitAction = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(results);
            finish();
        }
    };

    /**
     * Has the same effect as exitAction; when reached through the fragment's cancelAction, the
     * posted results carry hasUserCanceled.
     */
    Operation cancelAction = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(results);
            finish();
        }
    };

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return FlagPairResults.class;
    }

    /**
     * Reached from onSkipped when recording fails or playback ends; it stores the results and
     * fires action_finished with them as the event parameter.
     */
    public void onActionFinished(int requestCode, FlagPairResults results) {
        this.results = results;
        stateMachine.fire(finishedEvent, results);
    }

    public void onActionUpdated(int requestCode, FlagPairResults results) {
        this.results = results;
        stateMachine.fire(finishedEvent, results);
    }

    /**
     * The results are stored before canceled is fired, because canceled carries no parameter and
     * cancelAction posts the stored field.
     */
    public void onActionCanceled(int requestCode, FlagPairResults results) {
        this.results = results;
        stateMachine.fire(ActivityEvent.canceled);
    }

}
