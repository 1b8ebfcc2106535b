/*
 * Runs the video-record test as a state machine whose states swap screens into one frame
 * placeholder: an optional prologue, the recording screen, an optional epilogue, and then an exit
 * or cancel that posts the results on the default EventBus and finishes the activity. The
 * Operation handlers are built in an instance initializer, so they already exist when onCreate
 * calls configureStateMachine, which ties each handler to a state's entry and fires the first
 * event. Child fragments report back through the ResultListener methods. Those store the reported
 * VideoRecordResults in results and fire either the parameterised action_finished event or
 * canceled. The prologue and epilogue buttons fire their own events directly.
 */
package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.display.DisplayTestMessageFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.VideoRecordInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.ResultListener;
import unnamed.VideoStage;
import unnamed.VideoRecordResults;

public class VideoRecordActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {
    private final String tag = "VideoRecordActionActivityHolder";
    private VideoRecordInputs inputs;
    /**
     * Starts as an empty object so the prologue's deny click has something to mark. The onAction
     * methods later swap in the object a child fragment reports, and exitOperation and
     * cancelOperation post whichever object is current at that moment.
     */
    private VideoRecordResults results = new VideoRecordResults();

    /*state machine Object */
    private FSM<ActivityState, ActivityEvent> stateMachine;
    /**
     * Typed handle for action_finished that carries one VideoRecordResults; firing it hands that
     * object to analyzeOperation when ANALYZE_ACTION is entered. It stays null until
     * configureStateMachine runs.
     */
    private EventWithParameters1 resultEvent;
    /*internal handlers*/
    Operation prologueOperation;
    Operation performOperation;
    Operation1 analyzeOperation;
    Operation epilogueOperation;
    Operation exitOperation;
    Operation cancelOperation;

    /**
     * The callbacks route by outcome. onSucceeded leads to the canceled event; onFailed and
     * onSkipped both store the results and fire resultEvent. The camera fragments call onSucceeded
     * from their cancelAction.
     */
    @Override
    public void onSucceeded(int viewID, ActionResults results) {
        onActionCanceled(viewID, (VideoRecordResults) results);
    }

    @Override
    public void onFailed(int viewID, ActionResults results) {
        onActionResult(viewID, (VideoRecordResults) results);
    }

    @Override
    public void onSkipped(int viewID, ActionResults results) {
        onActionFinished(viewID, (VideoRecordResults) results);
    }

    /* entry states and events */
    enum ActivityEvent {
        /**
         * start and skip_prologue are permitted only from ENTRY, and configureStateMachine fires
         * exactly one of them, once.
         */
        start,
        skip_prologue,
        prologue_accept,
        prologue_deny,
        action_finished,
        analyze_finished,
        show_epilogue,
        epilogue_accepted,
        epilogue_denied,
        canceled,
        end
    }

    /**
     * Every state except ENTRY runs one Operation on entry. EXIT and CANCEL permit no further
     * events, so the machine stops in whichever of them is reached.
     */
    enum ActivityState {
        ENTRY,
        PROLOGUE,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        EPILOGUE,
        CANCEL,
        EXIT
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(tag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);
        // Runs after setContentView so the placeholder exists in the layout before the first entry
        // handler commits a fragment into it.
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null intent leaves inputs unchanged. performOperation reads inputs.quality, so inputs
        // must be set before PERFORM_ACTION is entered, and configureStateMachine enters it at
        // once when flag1Set is false.
        if (null != intent) {
            inputs = intent.getParcelableExtra(VideoRecordInputs.class.getSimpleName());
        }
    }

    /* instantiating the handlers */
    {
        // Entry handler for PROLOGUE: shows the test title and description with accept and deny
        // buttons. It adds rather than replaces because it is the first screen this holder puts in
        // the placeholder.
        prologueOperation = new Operation() {
            @Override
            public void perform() {
                Bonsai.d(tag, "prologue");
                final DisplayTestMessageFragment prologueFragment = DisplayTestMessageFragment.newInstance(VideoStage.CAMERA_PROLOGUE,
                        getString(R.string.video_test_title),
                        getString(R.string.video_test_description),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bonsai.d(tag, "accepted");
                                stateMachine.fire(ActivityEvent.prologue_accept);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bonsai.d(tag, "denied");
                                // Marked before firing so the results that cancelOperation posts
                                // already record the refusal.
                                results.hasUserCanceled = true;
                                stateMachine.fire(ActivityEvent.prologue_deny);
                            }
                        }, VideoRecordActionActivityHolder.this, results);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit)
                        .add(R.id.fl_frame_activity_fragment_placeholder, prologueFragment)
                        .commit();
            }
        };

        performOperation = new Operation() {
            @Override
            public void perform() {
                // inputs.quality is passed to getString as the format argument for the number of
                // seconds shown in the description.
                BaseGenericActionParameters baseActionParameters = new BaseGenericActionParameters(getString(R.string.camera_video_test_title),
                        String.format(getString(R.string.camera_video_test_recording_description, inputs.quality)), 0);
                // The recording screen gets a fresh VideoRecordResults, not this.results. The
                // object it fills comes back through the ResultListener callbacks and replaces
                // results there.
                VideoRecordActionFragmentScreen fragment = VideoRecordActionFragmentScreen.newInstance(inputs, new VideoRecordResults(), baseActionParameters);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_visible, R.anim.exit_fade)
                        .replace(R.id.fl_frame_activity_fragment_placeholder, fragment)
                        .commit();
            }
        };

        analyzeOperation = new Operation1() {
            // Runs on entry to ANALYZE_ACTION only when it is entered through resultEvent; the
            // VideoRecordResults fired with that event arrives as in.
            @Override
            public void perform(Object in) {
                // flag2Set decides whether the user gets the accept/deny screen or goes
                // straight to EXIT.
                stateMachine.fire(flag2Set ? ActivityEvent.show_epilogue : ActivityEvent.end);
            }
        };

        epilogueOperation = new Operation() {
            @Override
            public void perform() {
                // Entry handler for EPILOGUE. It replaces the previous screen with
                // VideoTestMassageFragment, which also shows results.thumbnail. By now results is
                // the object last reported through a callback, so after a completed recording it
                // carries the thumbnail grabbed by the recording screen.
                final VideoTestMassageFragment epilogueFragment = VideoTestMassageFragment.newInstance(VideoStage.VIDEO_EPILOGUE,
                        getString(R.string.camera_video_test_title),
                        getString(R.string.camera_video_test_epilogue),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bonsai.d(tag, "accepted");
                                // Both choices lead to EXIT and differ only in hasUserAccepted.
                                // The flag is set before firing so exitOperation posts the user's
                                // choice.
                                results.hasUserAccepted = true;
                                stateMachine.fire(ActivityEvent.epilogue_accepted);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bonsai.d(tag, "denied");
                                results.hasUserAccepted = false;
                                stateMachine.fire(ActivityEvent.epilogue_denied);
                            }
                        }, VideoRecordActionActivityHolder.this, results);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit)
                        .replace(R.id.fl_frame_activity_fragment_placeholder, epilogueFragment)
                        .commit();
            }
        };

        exitOperation = new Operation() {
            @Override
            public void perform() {
                // Posting comes before finish, so subscribers receive the final results object.
                // cancelOperation does the same on the CANCEL path, where hasUserCanceled may be
                // set.
                EventBus.getDefault().post(results);
                finish();
            }
        };

        cancelOperation = new Operation() {
            @Override
            public void perform() {
                EventBus.getDefault().post(results);
                finish();
            }
        };
    }

    /**
     * Builds the state machine and starts it: with the prologue when
     * flag1Set, else straight at the recording.
     */
    public void configureStateMachine() {

        // Worked path with flag1Set and flag2Set both true: ENTRY goes on start to PROLOGUE, on
        // accept to PERFORM_ACTION, and on a fragment's report (action_finished) to
        // ANALYZE_ACTION. show_epilogue then leads to EPILOGUE, and accept to EXIT, which posts
        // and finishes. canceled is permitted only from PROLOGUE, PERFORM_ACTION and EPILOGUE.
        FSMConfiguration<ActivityState, ActivityEvent> fsmConfiguration = new FSMConfiguration<>();

        //configure entry state
        fsmConfiguration
                .configure(ActivityState.ENTRY)
                .permit(ActivityEvent.start, ActivityState.PROLOGUE)
                .permit(ActivityEvent.skip_prologue, ActivityState.PERFORM_ACTION);

        //configure prologue
        fsmConfiguration
                .configure(ActivityState.PROLOGUE)
                .onEntry(prologueOperation)
                .permit(ActivityEvent.prologue_accept, ActivityState.PERFORM_ACTION)
                .permit(ActivityEvent.prologue_deny, ActivityState.CANCEL)
                .permit(ActivityEvent.canceled, ActivityState.CANCEL);

        //configure perform action state
        fsmConfiguration
                .configure(ActivityState.PERFORM_ACTION)
                .onEntry(performOperation)
                .permit(ActivityEvent.action_finished, ActivityState.ANALYZE_ACTION)
                .permit(ActivityEvent.canceled, ActivityState.CANCEL);

        //configure analyze action state
        resultEvent = fsmConfiguration.setEventParameters(ActivityEvent.action_finished, VideoRecordResults.class);

        // resultEvent is created just above because this entry hook needs it. analyzeOperation
        // therefore runs only when ANALYZE_ACTION is entered through action_finished fired with a
        // VideoRecordResults.
        fsmConfiguration
                .configure(ActivityState.ANALYZE_ACTION)
                .onEntryFrom(resultEvent, analyzeOperation, VideoRecordResults.class)//pass results as parameter
                .permit(ActivityEvent.show_epilogue, ActivityState.EPILOGUE)
                .permit(ActivityEvent.end, ActivityState.EXIT);

        //configure epilogue state
        fsmConfiguration
                .configure(ActivityState.EPILOGUE)
                .onEntry(epilogueOperation)
                .permit(ActivityEvent.epilogue_accepted, ActivityState.EXIT)
                .permit(ActivityEvent.epilogue_denied, ActivityState.EXIT)
                .permit(ActivityEvent.canceled, ActivityState.CANCEL);

        //configure exit state
        fsmConfiguration
                .configure(ActivityState.EXIT)
                .onEntryFrom(ActivityEvent.epilogue_accepted, exitOperation)
                .onEntryFrom(ActivityEvent.epilogue_denied, exitOperation)
                .onEntryFrom(ActivityEvent.end, exitOperation);

        //configure cancel state
        fsmConfiguration
                .configure(ActivityState.CANCEL)
                .onEntry(cancelOperation);

        // ENTRY has no entry handler, so nothing runs until the kick-start fire below.
        stateMachine = new FSM<>(ActivityState.ENTRY, fsmConfiguration);

        //kick start the state machine
        stateMachine.fire(flag1Set ? ActivityEvent.start : ActivityEvent.skip_prologue);
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return VideoRecordResults.class;
    }

    /**
     * Stores the reported object before firing. The object passed to analyzeOperation, and later
     * posted on exit, is therefore the one the fragment filled. resultEvent is permitted only from
     * PERFORM_ACTION.
     */
    public void onActionFinished(int viewID, VideoRecordResults results) {
        this.results = results;
        stateMachine.fire(resultEvent, this.results);
    }

    /**
     * Same as onActionFinished: the object is stored first, then action_finished is fired with it.
     */
    public void onActionResult(int viewID, VideoRecordResults results) {
        this.results = results;
        stateMachine.fire(resultEvent, this.results);
    }

    /**
     * Stores the object before firing canceled, so cancelOperation posts the fragment's results,
     * including the hasUserCanceled flag its cancelAction sets.
     */
    public void onActionCanceled(int viewID, VideoRecordResults results) {
        this.results = results;
        stateMachine.fire(ActivityEvent.canceled);
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }
}
