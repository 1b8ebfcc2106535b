/*
 * Runs the backlight test screen as a state machine: onCreate builds the FSM and fires start,
 * which enters PERFORM_ACTION and swaps in the action fragment. The fragment reports back through
 * the ResultListener callbacks. Each callback stores the results object it is given and fires
 * either the parameterized action_finished event or canceled. ANALYZE_ACTION then uses flag2Set to
 * choose between an accept/deny epilogue message and a direct exit. Every exit path, normal or
 * canceled, posts the current results on the default EventBus and finishes the activity.
 * handleIntent stores the inputs that showActionOperation later hands to the fragment.
 */
package com.fendevex.diagnostics.sdk.activities.action.display;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.BacklightActionResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

/**
 * implements the main screen for Backlight test
 */
public class BacklightActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {

    /**
     * Transition triggers for the machine; action_finished is the only one that carries a
     * parameter, registered as finishedEvent in configureFSM.
     */
    enum BacklightEvent {
        start,
        action_finished,
        show_epilogue,
        epilogue_accepted,
        epilogue_denied,
        canceled,
        end
    }

    /**
     * CANCEL and EXIT are terminal: their configurations permit no further events and only attach
     * the operation that posts results and finishes.
     */
    enum BacklightState {
        ENTRY,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        EPILOGUE,
        CANCEL,
        EXIT
    }

    /**
     * Read from the launching intent in handleIntent and stays null when there is no intent; it is
     * passed unchanged to the action fragment, which reads its timeout.
     */
    private ActionInputsWithTimeout inputs;
    /**
     * Starts as an empty results object and is given to the action fragment as its shared results.
     * Each fragment callback replaces it with the object the fragment reports, and the epilogue
     * buttons write hasUserAccepted into whichever object is current when clicked.
     */
    private BacklightActionResults results = new BacklightActionResults();

    private FSM<BacklightState, BacklightEvent> stateMachine;

    /**
     * Standard Android method of Activity, creates the content view
     *
     * @param savedInstanceState only used by framework, we do not use
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d("BacklightActionActivityHolder", "onCreate");

        // The frame layout supplies the placeholder container that every fragment swap below
        // replaces.
        setContentView(R.layout.celle__layout_frame_activity);

        // configureFSM ends by firing start, so the action fragment transaction is committed
        // during onCreate.
        configureFSM();
    }

    /**
     * Handles the input intent
     *
     * @param intent the intent from Android framework
     */
    @Override
    public void handleIntent(Intent intent) {
        if (null != intent) {
            inputs = intent.getParcelableExtra("ActionInputsWithTimeout");
        }
    }

    /**
     * The three ResultListener callbacks map onto the fragment handlers: onSucceeded goes to the
     * cancel route, onFailed to the timeout route and onSkipped to the finished route. Each cast
     * requires the fragment to report a BacklightActionResults.
     */
    @Override
    public void onSucceeded(int resultCode, ActionResults results) {
        // The backlight fragment's cancelAction reports through onSucceeded, so this is the route
        // that ends in CANCEL.
        onFragmentCanceled(resultCode, (BacklightActionResults) results);
    }

    @Override
    public void onFailed(int resultCode, ActionResults results) {
        onFragmentTimeout(resultCode, (BacklightActionResults) results);
    }

    @Override
    public void onSkipped(int resultCode, ActionResults results) {
        onFragmentFinished(resultCode, (BacklightActionResults) results);
    }

    /**
     * When the fragment is completed, we propagate the call to the state machine
     *
     * @param resultCode resultCode
     * @param results    the results as aggregated by the fragment
     */
    public void onFragmentFinished(int resultCode, BacklightActionResults results) {
        this.results = results;
        // finishedEvent is the parameterized action_finished trigger. PERFORM_ACTION is the only
        // state that permits it, moving to ANALYZE_ACTION with these results as the entry
        // parameter.
        stateMachine.fire(finishedEvent, this.results);
    }

    /**
     * When the fragment is timed out, we propagate the call to the state machine
     *
     * @param resultCode resultCode
     * @param results    the results as aggregated by the fragment
     */
    public void onFragmentTimeout(int resultCode, BacklightActionResults results) {
        this.results = results;
        // A timeout takes the same route as a normal finish, so both reach ANALYZE_ACTION; there
        // only flag2Set, not the results, chooses the next state.
        stateMachine.fire(finishedEvent, this.results);
    }

    /**
     * When the fragment is cancelled, we propagate the call to the state machine
     *
     * @param resultCode resultCode
     * @param results    the results as aggregated by the fragment
     */
    public void onFragmentCanceled(int resultCode, BacklightActionResults results) {
        this.results = results;
        // canceled is permitted from PERFORM_ACTION and EPILOGUE; both lead to CANCEL, which posts
        // results and finishes.
        stateMachine.fire(BacklightEvent.canceled);
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return BacklightActionResults.class;
    }

    /**
     * on entering PERFORM_ACTION, show the action fragment
     */
    Operation showActionOperation = new Operation() {
        @Override
        public void perform() {
            BaseGenericActionParameters uiParameters = new BaseGenericActionParameters(getString(R.string.backlight_test_title), getString(R.string.backlight_test_description), 0);
            // results is handed over as the fragment's sharedResults, so fields the fragment sets,
            // such as hasUserCanceled, land on this activity's object.
            BacklightActionFragmentScreen fragmentHolder = BacklightActionFragmentScreen.newInstance(inputs, results, uiParameters);
            // replace swaps out any fragment currently in the placeholder.
            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, fragmentHolder).commit();
        }
    };

    private EventWithParameters1 finishedEvent;

    /**
     * show a user message with Accepted and Rejected buttons
     */
    Operation epilogueOperation = new Operation() {
        @Override
        public void perform() {
            // Both buttons record the answer on results before firing, so the value is set by the
            // time EXIT's finishOperation posts it.
            MessageFragment fragmentHolder = MessageFragment.newInstance(VideoStage.EPILOGUE,
                    getString(R.string.backlight_test_title),
                    getString(R.string.backlight_test_epilogue),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d("BacklightActionActivityHolder", "accepted");
                            results.hasUserAccepted = true;
                            // EPILOGUE permits epilogue_accepted and epilogue_denied, and each
                            // moves to EXIT.
                            stateMachine.fire(BacklightEvent.epilogue_accepted);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d("BacklightActionActivityHolder", "denied");
                            results.hasUserAccepted = false;
                            stateMachine.fire(BacklightEvent.epilogue_denied);
                        }
                    },
                    BacklightActionActivityHolder.this, results);

            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, fragmentHolder).commit();
        }
    };

    /**
     * finish the holder after returning results
     */
    Operation finishOperation = new Operation() {
        @Override
        public void perform() {
            // Posts the current results, including any hasUserAccepted answer from the epilogue,
            // before closing the activity.
            EventBus.getDefault().post(results);
            BacklightActionActivityHolder.this.finish();
        }
    };

    /**
     * finish the holder after returning results
     */
    Operation cancelOperation = new Operation() {
        @Override
        public void perform() {
            // When the cancel came from the fragment's cancelAction, the posted results carry
            // hasUserCanceled set to true.
            EventBus.getDefault().post(results);
            BacklightActionActivityHolder.this.finish();
        }
    };

    /**
     * transfer to epilogue if the flag is set, else finish
     */
    Operation1 analyzeOperation = new Operation1() {
        @Override
        public void perform(Object param) {
            // The param, which holds the results from finishedEvent, is not read. flag2Set alone
            // picks show_epilogue, leading to EPILOGUE, or end, leading to EXIT.
            stateMachine.fire(flag2Set ? BacklightEvent.show_epilogue : BacklightEvent.end);
        }
    };

    /**
     * initialize the state machine
     */
    public void configureFSM() {
        // Each configure call declares the entry operation and permitted events for one state; the
        // machine is built only after all states are configured.
        FSMConfiguration<BacklightState, BacklightEvent> machineConfig = new FSMConfiguration<BacklightState, BacklightEvent>();

        // ENTRY has no entry operation; it exists so that the start event fired at the end
        // triggers PERFORM_ACTION's onEntry.
        machineConfig.configure(BacklightState.ENTRY).permit(BacklightEvent.start, BacklightState.PERFORM_ACTION);

        machineConfig.configure(BacklightState.PERFORM_ACTION)
                .onEntry(showActionOperation)
                .permit(BacklightEvent.action_finished, BacklightState.ANALYZE_ACTION)
                .permit(BacklightEvent.canceled, BacklightState.CANCEL);

        // setEventParameters returns the typed trigger used to fire action_finished with a
        // BacklightActionResults. The same object is the onEntryFrom key below, so it must be
        // created before ANALYZE_ACTION is configured.
        finishedEvent = machineConfig.setEventParameters(BacklightEvent.action_finished, BacklightActionResults.class);

        machineConfig.configure(BacklightState.ANALYZE_ACTION)
                .onEntryFrom(finishedEvent, analyzeOperation, BacklightActionResults.class)
                .permit(BacklightEvent.show_epilogue, BacklightState.EPILOGUE)
                .permit(BacklightEvent.end, BacklightState.EXIT);

        machineConfig.configure(BacklightState.EPILOGUE)
                .onEntry(epilogueOperation)
                .permit(BacklightEvent.epilogue_accepted, BacklightState.EXIT)
                .permit(BacklightEvent.epilogue_denied, BacklightState.EXIT)
                .permit(BacklightEvent.canceled, BacklightState.CANCEL);

        // EXIT attaches finishOperation per incoming event rather than through onEntry, covering
        // epilogue_accepted, epilogue_denied and end, which are the only events that lead here.
        machineConfig.configure(BacklightState.EXIT)
                .onEntryFrom(BacklightEvent.epilogue_accepted, finishOperation)
                .onEntryFrom(BacklightEvent.epilogue_denied, finishOperation)
                .onEntryFrom(BacklightEvent.end, finishOperation);

        machineConfig.configure(BacklightState.CANCEL)
                .onEntry(cancelOperation);

        // The machine starts in ENTRY; firing start right away moves it to PERFORM_ACTION and
        // shows the action fragment.
        stateMachine = new FSM<>(BacklightState.ENTRY, machineConfig);
        stateMachine.fire(BacklightEvent.start);
    }

}
