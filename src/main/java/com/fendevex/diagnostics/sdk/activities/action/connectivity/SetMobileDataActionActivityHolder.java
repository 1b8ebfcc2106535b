/*
 * Drives the device's mobile data setting toward a required on or off value, using a finite state
 * machine built in onCreate. The machine starts at once: it compares current data availability
 * with inputs.enabled, then either exits, shows a prologue message, or opens the system data usage
 * settings screen directly. When the activity resumes after settings were opened, the analysis
 * step records whether the state now matches. Both the exit and cancel paths post the shared
 * result on the default EventBus and finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.connectivity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetMobileDataInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.ResultListener;
import unnamed.VideoStage;
import unnamed.SetMobileDataResults;

public class SetMobileDataActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener<SetMobileDataResults> {

    /**
     * Tag passed to every Bonsai log call in this class.
     */
    private final String logTag = "SetMobileDataPostLollipopActivityHolder";

    private SetMobileDataInputs inputs = null;
    /**
     * Set only after the settings screen is started; onResume reads it to know the user is
     * returning from settings.
     */
    private boolean settingsLaunched = false;
    /**
     * Bound to the main looper, so the settings launch runs on the UI thread whichever thread
     * fires the trigger.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled in by the check, deny and analyze steps, or replaced in onSucceeded, and posted as is
     * on exit or cancel.
     */
    private SetMobileDataResults result = new SetMobileDataResults();
    private FSM<SetMobileDataState, SetMobileDataTrigger> stateMachine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(logTag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);

        // Runs after setContentView, so the fragment placeholder exists before the prologue can
        // add to it.
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent) {
        // With a null intent, inputs keeps its previous value; checkInitialStateOp and prologueOp
        // read inputs.enabled, so inputs must be set before those states run.
        if (intent != null) {
            inputs = intent.getParcelableExtra("SetMobileDataInputs");
        }
    }

    /*
    Stuff for finite state machine
     */
    enum SetMobileDataState {
        ENTRY,
        CHECK_INITIAL_STATE,
        PROLOGUE,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        CANCEL,
        EXIT
    }

    enum SetMobileDataTrigger {
        start,
        init_state_sufficient,
        init_state_not_sufficient,
        init_state_not_sufficient_skip_prologue,
        prologue_accept,
        prologue_deny,
        action_finished,
        analyze_finished,
        canceled,
        end
    }

    public void configureStateMachine() {
        FSMConfiguration<SetMobileDataState, SetMobileDataTrigger> smFSMConfiguration = new FSMConfiguration<SetMobileDataState, SetMobileDataTrigger>();
        stateMachine = new FSM<SetMobileDataState, SetMobileDataTrigger>(SetMobileDataState.ENTRY, smFSMConfiguration);

        // ENTRY accepts only start, which configureStateMachine fires itself.
        smFSMConfiguration.configure(SetMobileDataState.ENTRY).permit(SetMobileDataTrigger.start, SetMobileDataState.CHECK_INITIAL_STATE);

        // Three outcomes: the state already matches, a prologue is needed, or the prologue is
        // skipped and settings open straight away.
        smFSMConfiguration.configure(SetMobileDataState.CHECK_INITIAL_STATE)
                .onEntry(checkInitialStateOp)
                .permit(SetMobileDataTrigger.init_state_sufficient, SetMobileDataState.EXIT)
                .permit(SetMobileDataTrigger.init_state_not_sufficient, SetMobileDataState.PROLOGUE)
                .permit(SetMobileDataTrigger.init_state_not_sufficient_skip_prologue, SetMobileDataState.PERFORM_ACTION);

        // Declining the prologue and a canceled result from the fragment both end in CANCEL.
        smFSMConfiguration.configure(SetMobileDataState.PROLOGUE)
                .onEntry(prologueOp)
                .permit(SetMobileDataTrigger.prologue_accept, SetMobileDataState.PERFORM_ACTION)
                .permit(SetMobileDataTrigger.prologue_deny, SetMobileDataState.CANCEL)
                .permit(SetMobileDataTrigger.canceled, SetMobileDataState.CANCEL);

        smFSMConfiguration.configure(SetMobileDataState.PERFORM_ACTION)
                .onEntry(performActionOp)
                .permit(SetMobileDataTrigger.action_finished, SetMobileDataState.ANALYZE_ACTION)
                .permit(SetMobileDataTrigger.canceled, SetMobileDataState.CANCEL);

        // Analysis has a single way out, so once settings have been opened the flow always ends
        // through EXIT, never CANCEL.
        smFSMConfiguration.configure(SetMobileDataState.ANALYZE_ACTION)
                .onEntry(analyzeOp)
                .permit(SetMobileDataTrigger.analyze_finished, SetMobileDataState.EXIT);

        // EXIT and CANCEL permit no triggers, so each is terminal.
        smFSMConfiguration.configure(SetMobileDataState.EXIT).onEntry(exitOp);

        smFSMConfiguration.configure(SetMobileDataState.CANCEL).onEntry(cancelOp);

        // Fired only after every state has been configured, so the permits it relies on exist.
        stateMachine.fire(SetMobileDataTrigger.start);
    }

    //States initial

    Operation checkInitialStateOp = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "perform()");

            boolean mobileDataIsOn = NetworkInfoHelper.isDataAvailable();
            // Example: data on and inputs.enabled true gives init_state_sufficient; data off with
            // enabled true goes on to the prologue or the action.
            if (mobileDataIsOn == inputs.enabled) {
                Bonsai.d(logTag, "initial mobile data state is as required - exiting");
                // enabled records that the state matches the request, not that data is on; with
                // data off and enabled false it is also true.
                result.enabled = true;
                stateMachine.fire(SetMobileDataTrigger.init_state_sufficient);

            } else {
                Bonsai.d(logTag, "initial mobile data state is NOT as required - starting");
                // flag1Set chooses between showing the prologue and going straight to the action.
                stateMachine.fire((flag1Set ? SetMobileDataTrigger.init_state_not_sufficient : SetMobileDataTrigger.init_state_not_sufficient_skip_prologue));
            }
        }
    };

    //States prologue

    Operation prologueOp = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "in prologue");

            boolean mobileDataIsOn = NetworkInfoHelper.isDataAvailable();
            // Two lines joined by a newline: the first describes the current state, the second the
            // requested one.
            String message = getString(mobileDataIsOn ? R.string.mobile_data_test_prologue_description_1_on : R.string.mobile_data_test_prologue_description_1_off) + "\n"
                    + (inputs.enabled ? getString(R.string.mobile_data_test_prologue_description_2_on) : getString(R.string.mobile_data_test_prologue_description_2_off));
            // Passes this holder and result to the fragment, so a fragment outcome returns through
            // the ResultListener methods below.
            MessageFragment messageFragment = MessageFragment.newInstance(VideoStage.PROLOGUE, getString(R.string.connectivity_mobile_data_test_title),
                    message,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(logTag, "accepted");
                            stateMachine.fire(SetMobileDataTrigger.prologue_accept);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(logTag, "denied");
                            // Set before firing deny so the result posted by cancelOp carries the
                            // cancellation.
                            result.hasUserCanceled = true;
                            stateMachine.fire(SetMobileDataTrigger.prologue_deny);
                        }
                    },
                    SetMobileDataActionActivityHolder.this, result);
            messageFragment.setNegativeText(getString(R.string.no));
            // Adds into the placeholder from the layout set in onCreate.
            fragmentManager.beginTransaction().add(R.id.fl_frame_activity_fragment_placeholder, messageFragment).commit();
        }
    };

    //States action

    Operation performActionOp = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "action()");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();

                    // Explicit component naming the system Settings data usage screen; no other
                    // activity is resolved.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));

                    // The SDK context used here may not be an Activity, and starting an activity
                    // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DiagnosticsSDK.getContext().startActivity(intent);
                    // Set only after startActivity returns, so onResume fires action_finished only
                    // once settings have actually been opened.
                    settingsLaunched = true;
                }
            });
        }
    };

    //States analyze

    Operation analyzeOp = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "in analyze");

            boolean mobileDataIsOn = NetworkInfoHelper.isDataAvailable();
            // Example: inputs.enabled true and data still off after settings gives enabled false;
            // data now on gives true.
            result.enabled = (mobileDataIsOn == inputs.enabled);

            stateMachine.fire(SetMobileDataTrigger.analyze_finished);
        }
    };

    //States final

    Operation exitOp = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "in end");
            // Exit and cancel post the same result object; a receiver tells them apart by fields
            // such as hasUserCanceled and enabled.
            EventBus.getDefault().post(result);
            finish();
        }
    };

    Operation cancelOp = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "in cancel");
            EventBus.getDefault().post(result);
            finish();
        }
    };

    /*
    - - stuff from BaseActivityActionUIHolder
     */

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        // Tells the base class which results type this action produces.
        return SetMobileDataResults.class;
    }

    /*
     ResultListener implementation
     */

    @Override
    public void onSkipped(int requestCode, SetMobileDataResults result) {
        //nop
    }

    /**
     * Skipped and failed outcomes from the fragment leave the state machine where it is.
     */
    @Override
    public void onFailed(int requestCode, SetMobileDataResults result) {
        //nop
    }

    @Override
    public void onSucceeded(int requestCode, SetMobileDataResults result) {
        Bonsai.d(logTag, "onFragmentCanceled");
        // Adopts the fragment's result object so the later post from cancelOp carries it.
        this.result = result;
        // canceled is permitted only from PROLOGUE and PERFORM_ACTION.
        stateMachine.fire(SetMobileDataTrigger.canceled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bonsai.d(logTag, "in onResume()");
        /*
        Only finish the action once the settings screen has been launched
         */
        if (settingsLaunched) {
            // Moves PERFORM_ACTION to analysis; clearing the flag afterwards keeps later resumes
            // from firing it again.
            stateMachine.fire(SetMobileDataTrigger.action_finished);
            settingsLaunched = false;
        }
    }
}
