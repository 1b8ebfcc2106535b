/*
 * Drives a GPS on/off check with a small state machine built in onCreate. It compares the current
 * GPS state with inputs.enabled. If they already match, it marks the result and exits; otherwise
 * it shows an explanation screen or goes straight to the system location settings. When the
 * activity restarts after the settings screen, it rechecks GPS and records whether the state now
 * matches. Both the normal exit and a cancel post SetGPSResults on the default EventBus and finish
 * the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.connectivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetGPSInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.LocationHelper;
import unnamed.ResultListener;
import unnamed.SetGPSResults;
import unnamed.VideoStage;

public class SetGPSActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {
    private final String tag = "SetGPSActionActivityHolder";
    /**
     * Created by configureStateMachine; the operations, click listeners and onRestart fire
     * triggers on it, so they rely on onCreate having run first.
     */
    private FSM<State, Trigger> fsm;
    private SetGPSInputs inputs;
    /**
     * Set when the settings screen is opened and cleared in onRestart, so only the first restart
     * after opening settings advances the state machine.
     */
    private boolean actionPerformed = false;
    /**
     * Filled in by the operations and replaced by the fragment's object on cancel; whatever it
     * holds when EXIT or CANCEL runs is what gets posted.
     */
    private SetGPSResults results = new SetGPSResults();

    enum Trigger {
        start, init_state_sufficient, init_state_not_sufficient, init_state_not_sufficient_skip_prologue, prologue_accept, prologue_deny, action_finished, analyze_finished, canceled, end
    }

    enum State {
        ENTRY,
        CHECK_INITIAL_STATE,
        PROLOGUE,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        CANCEL,
        EXIT
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(tag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent) {
        if(intent == null){
            return;
        }
        // Must run before configureStateMachine, since checkInitialState and the prologue
        // dereference inputs; a null intent leaves inputs unset.
        inputs = intent.getParcelableExtra("SetGPSInputs");
    }

    /**
     * PROLOGUE and PERFORM_ACTION can move to CANCEL, but ANALYZE_ACTION permits only
     * analyze_finished. The Operation fields used as entry actions are instance initializers, so
     * they are assigned before onCreate calls this method.
     */
    public void configureStateMachine() {
        FSMConfiguration<State, Trigger> conf = new FSMConfiguration<>();

        conf.configure(State.ENTRY).
                permit(Trigger.start, State.CHECK_INITIAL_STATE);

        conf.configure(State.CHECK_INITIAL_STATE)
                .onEntry(checkInitialState)
                .permit(Trigger.init_state_sufficient, State.EXIT)
                .permit(Trigger.init_state_not_sufficient, State.PROLOGUE)
                .permit(Trigger.init_state_not_sufficient_skip_prologue, State.PERFORM_ACTION);

        conf.configure(State.PROLOGUE)
                .onEntry(prologue)
                .permit(Trigger.prologue_accept, State.PERFORM_ACTION)
                .permit(Trigger.prologue_deny, State.CANCEL)
                .permit(Trigger.canceled, State.CANCEL);

        conf.configure(State.PERFORM_ACTION)
                .onEntry(performAction)
                .permit(Trigger.action_finished, State.ANALYZE_ACTION)
                .permit(Trigger.canceled, State.CANCEL);

        conf.configure(State.ANALYZE_ACTION)
                .onEntry(analyzeAction)
                .permit(Trigger.analyze_finished, State.EXIT);

        conf.configure(State.EXIT)
                .onEntry(exitAction);

        conf.configure(State.CANCEL)
                .onEntry(cancelAction);

        fsm = new FSM<>(State.ENTRY, conf);
        // Firing start moves into CHECK_INITIAL_STATE, whose entry action runs the initial check
        // during onCreate.
        fsm.fire(Trigger.start);

    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return SetGPSResults.class;
    }

    Operation performAction = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(tag, "in action");
            // The user toggles GPS in the settings screen, and the new state is read when this
            // activity restarts.
            LocationHelper.openLocationSettings(DiagnosticsSDK.getContext());
            actionPerformed = true;
        }
    };

    Operation prologue = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(tag, "in prologue");
            boolean isGpsOn = LocationHelper.isGpsEnabled(DiagnosticsSDK.getContext());
            StringBuilder builder = new StringBuilder();
            // Builds two lines, the current GPS state and the requested one. For example, GPS off
            // with inputs.enabled true gives the description_1_off text, a newline, then the
            // description_2_on text.
            builder.append(isGpsOn ? getString(R.string.gps_test_prologue_description_1_on) :
                    getString(R.string.gps_test_prologue_description_1_off));
            builder.append("\n");
            builder.append(inputs.enabled ? getString(R.string.gps_test_prologue_description_2_on) :
                    getString(R.string.gps_test_prologue_description_2_off));
            MessageFragment messageFragment = MessageFragment.newInstance(VideoStage.PROLOGUE,
                    getString(R.string.connectivity_gps_test_title),
                    builder.toString(),
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            Bonsai.d(tag, "accepted");
                            fsm.fire(Trigger.prologue_accept);
                        }
                    },
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            Bonsai.d(tag, "denied");
                            // Marking the cancel before firing means the results posted by CANCEL
                            // carry it.
                            results.hasUserCanceled = true;
                            fsm.fire(Trigger.prologue_deny);
                        }
                    },
                    SetGPSActionActivityHolder.this,
                    results);
            messageFragment.setNegativeText(getString(R.string.no));
            fragmentManager.beginTransaction().add(R.id.fl_frame_activity_fragment_placeholder, messageFragment).commit();
        }
    };

    Operation analyzeAction = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(tag, "in analyze");
            boolean enabled = LocationHelper.isGpsEnabled(DiagnosticsSDK.getContext());
            // True only when the final GPS state equals the requested one. With inputs.enabled
            // true, turning GPS on in settings gives true and leaving it off gives false.
            results.enabled = enabled == inputs.enabled;
            fsm.fire(Trigger.analyze_finished);
        }
    };

    Operation exitAction = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(tag, "in end");
            // The results object itself is posted for subscribers before the activity closes;
            // cancelAction below does the same.
            EventBus.getDefault().post(results);
            finish();
        }
    };
    Operation cancelAction = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(tag, "in cancel");
            EventBus.getDefault().post(results);
            finish();
        }
    };
    Operation checkInitialState = new Operation() {
        @Override
        public void perform() {
            boolean isGpsEnabled = LocationHelper.isGpsEnabled(DiagnosticsSDK.getContext());
            if(isGpsEnabled == inputs.enabled) {
                // GPS is already in the requested state, so nothing needs changing and the check
                // counts as passed.
                results.enabled = true;
                fsm.fire(Trigger.init_state_sufficient);
            } else {
                // flag1Set decides whether the explanation screen is shown first or the
                // settings open right away.
                fsm.fire(flag1Set? Trigger.init_state_not_sufficient : Trigger.init_state_not_sufficient_skip_prologue);
            }

        }
    };

    /**
     * Called when an action fragment is canceled; cancels this action.
     * @param id        An id for the action.
     * @param results   An action will give the results class which derives from @see com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults
     */
    @Override
    public void onSucceeded(int id, ActionResults results) {
        // A message fragment reports the user's cancel through onSucceeded.
        onFragmentCanceled(id, (SetGPSResults)results);
    }

    /**
     * Called when an action fragment is dismissed.
     * @param id        An id for the action.
     * @param results   An action will give the results class which derives from @see com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults
     */
    @Override
    public void onFailed(int id, ActionResults results) {
        // onFragmentDismissed has an empty body, so a dismissal fires no trigger. The cast throws
        // ClassCastException for any results type other than SetGPSResults.
        onFragmentDismissed(id, (SetGPSResults)results);
    }
    @Override
    public void onSkipped(int fragmentId, ActionResults results) {
        // onFragmentAccepted is empty as well, so a skip report has no effect here.
        onFragmentAccepted(fragmentId, (SetGPSResults)results);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Bonsai.d(tag, "in onResume()");
        // onRestart runs when the activity comes back after being stopped, as on return from the
        // settings screen. The flag keeps other restarts, such as one during the prologue, from
        // firing action_finished.
        if(actionPerformed){
            fsm.fire(Trigger.action_finished);
            actionPerformed = false;
        }
    }
    //********************************************
    //        Business Logic
    //********************************************
    public void onFragmentAccepted(int fragmentId, SetGPSResults results) {
    }

    public void onFragmentDismissed(int fragmentId, SetGPSResults results) {
    }

    public void onFragmentCanceled(int actionPosition, SetGPSResults canceledResults) {
        Bonsai.d(tag, "onFragmentCanceled");
        // Adopts the fragment's results object, so the object posted by CANCEL is the one the
        // fragment filled in.
        results = canceledResults;
        fsm.fire(Trigger.canceled);
    }
}
