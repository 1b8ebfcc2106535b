/*
 * Runs the multi-touch test as a state machine hosted in this activity. onCreate sets the frame
 * layout and builds the FSM, which leaves ENTRY either into a prologue message fragment or
 * straight into the action fragment, depending on flag1Set. The action fragment reports through
 * the ResultListener methods, which route into onFragmentFinished, onFragmentTimeout or
 * onFragmentCanceled. Each of these stores the fragment's results object and fires either the
 * parameterized action_finished event (ANALYZE_ACTION, then EXIT) or canceled (CANCEL). CANCEL and
 * EXIT both post the current results object on the default EventBus and finish the activity.
 * handleIntent does the same post-and-finish when the intent or its pointer count is missing.
 */
package com.fendevex.diagnostics.sdk.activities.action.touch;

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

import unnamed.CheckMultiTouchResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

/**
 * This class act as an holder activity for the {@link CheckMultiTouchActionFragmentScreen} fragment.
 * CheckMultiTouchActionActivityHolder is part of activities flow for multi touch test
 * Before launching the CheckMultiTouchActionFragmentScreen a prologue fragment describing the action may be shown
 */
public class CheckMultiTouchActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {


    /**
     * {@link FSM} stages
     */
    enum Stage {
        /**
         * Initial state; it can be left only by start (to the prologue) or skip_prologue (directly
         * to the action).
         */
        ENTRY,
        PROLOGUE,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        CANCEL,
        EXIT
    }

    /**
     * {@link FSM} triggers
     */
    enum Trigger {
        start,
        skip_prologue,
        prologue_accept,
        prologue_deny,
        action_finished,
        analyze_finished,
        canceled,
        end
    }

    /**** **** VARIABLES **** ****/
    private FSM<CheckMultiTouchActionActivityHolder.Stage, CheckMultiTouchActionActivityHolder.Trigger> fsm;
    /**
     * Typed trigger returned by setEventParameters; firing it carries a CheckMultiTouchResults
     * into ANALYZE_ACTION's entry operation.
     */
    private EventWithParameters1 analyzeEvent;
    /**
     * Read from the initial intent and handed to the action fragment, which takes its timer delay
     * from this object's timeout.
     */
    private ActionInputsWithTimeout inputs;
    private final String tag = "CheckMultiTouchActionActivityHolder";

    /**
     * Stays at -1 when the intent lacks the extra, which handleIntent treats as "cannot run the
     * test".
     */
    private int numSupportedPointers; //num of pointers read from the initial intent
    /**
     * Starts as a fresh object so an early exit still posts an event of the results type. The
     * fragment callbacks replace it with the fragment's object.
     */
    private CheckMultiTouchResults results = new CheckMultiTouchResults();


    /**
     * The fragment calls onSucceeded from its cancelAction, so this mapping sends a user cancel to
     * the CANCEL stage.
     */
    @Override
    public void onSucceeded(int i, ActionResults actionResults) {
        this.onFragmentCanceled(i, (CheckMultiTouchResults) actionResults);
    }

    /**
     * The fragment calls onFailed when its timer fires; the timeout path still ends in
     * ANALYZE_ACTION and EXIT.
     */
    @Override
    public void onFailed(int i, ActionResults actionResults) {
        this.onFragmentTimeout(i, (CheckMultiTouchResults) actionResults);
    }

    /**
     * The fragment calls onSkipped after the touch view reports completion, so this is the normal
     * finish path.
     */
    @Override
    public void onSkipped(int i, ActionResults actionResults) {
        this.onFragmentFinished(i, (CheckMultiTouchResults) actionResults);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(tag, "onCreate()");

        //set content view
        setContentView(R.layout.celle__layout_frame_activity);
        // Building the FSM also fires its first trigger, so the prologue or action fragment is
        // added during onCreate. actionOperation reads inputs and numSupportedPointers, so
        // handleIntent needs to have run before PERFORM_ACTION is entered.
        configureStateMachine();
    }


    /*-----------------------------------------------------------------------------
     * Function Name: handleIntent
     *
     * Description: Parse and validate initial intent extras
     *
     *---------------------------------------------------------------------------*/
    @Override
    public void handleIntent(Intent initialIntent) {
        if (initialIntent != null) {
            // -1 is the default returned when the extra is absent, which is how a missing value is
            // detected below.
            numSupportedPointers = initialIntent.getIntExtra("numSupportedPointers", -1);
            if (numSupportedPointers == -1) {
                Bonsai.d(tag, "parseInitialIntent: unable to get num. of supported pointers from initial intent, ending test");
                // Posts the results with only their defaults set, so whoever waits on the EventBus
                // still gets an answer when the test cannot run.
                EventBus.getDefault().post(results);
                finish();
            } else {
                Bonsai.d(tag, "parseInitialIntent: num of supported pointers = " + numSupportedPointers);
                results.supportedPoints = numSupportedPointers;
            }
            // Read even on the failure branch above, where finish() has already been requested.
            inputs = initialIntent.getParcelableExtra("ActionInputsWithTimeout");
        } else {
            Bonsai.d(tag, "parseInitialIntent: initial intent is null, cannot perform test");
            EventBus.getDefault().post(results);
            finish();
        }

    }



    /*-----------------------------------------------------------------------------
     * Function Name: configureStateMachine
     *
     * Description: This method inits the FSM and it's stages mapping
     *---------------------------------------------------------------------------*/
    public void configureStateMachine() {
        /**** **** Initial the FSM states conditions **** ****/
        FSMConfiguration<Stage, Trigger> conf = new FSMConfiguration<Stage, Trigger>();
        conf.configure(Stage.ENTRY)
                .permit(Trigger.start, Stage.PROLOGUE)
                .permit(Trigger.skip_prologue, Stage.PERFORM_ACTION);
        conf.configure(Stage.PROLOGUE)
                .onEntry(prologueOperation)
                .permit(Trigger.prologue_accept, Stage.PERFORM_ACTION)
                .permit(Trigger.prologue_deny, Stage.CANCEL)
                .permit(Trigger.canceled, Stage.CANCEL);
        // This must come before ANALYZE_ACTION is configured, because onEntryFrom below needs the
        // analyzeEvent it returns.
        analyzeEvent = conf.setEventParameters(Trigger.action_finished, CheckMultiTouchResults.class);
        conf.configure(Stage.PERFORM_ACTION)
                .onEntry(actionOperation)
                .permit(Trigger.action_finished, Stage.ANALYZE_ACTION)
                .permit(Trigger.canceled, Stage.CANCEL);
        // Only analyze_finished is permitted here, so a cancel that arrives while analyzing has no
        // transition.
        conf.configure(Stage.ANALYZE_ACTION)
                .onEntryFrom(analyzeEvent, analyzeOperation, CheckMultiTouchResults.class)
                .permit(Trigger.analyze_finished, Stage.EXIT);
        // CANCEL and EXIT permit no triggers; they are terminal and only post results and finish.
        conf.configure(Stage.CANCEL)
                .onEntry(cancelOperation);
        conf.configure(Stage.EXIT)
                .onEntry(exitOperation);
        fsm = new FSM<Stage, Trigger>(CheckMultiTouchActionActivityHolder.Stage.ENTRY, conf);

        /**** **** Start the FSM at first state **** ****/
        if (flag1Set)
            fsm.fire(Trigger.start);
        else
            fsm.fire(Trigger.skip_prologue);



    }

    

    /*-----------------------------------------------------------------------------
     * Function Name: getResultsClass
     *
     * Description: This method returns the results class name that will be passed out by this action.
     *
     *              The results are expected to be passed as part of an EventBus event of this type.
     *---------------------------------------------------------------------------*/
    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return CheckMultiTouchResults.class;
    }






    /*******************************************
     * Operations performed on FSM stage entry
     ******************************************/
    Operation prologueOperation = new Operation() {
        @Override public void perform() {
            Bonsai.d(tag, "prologue");
            // The message fragment gets this activity as its listener, along with the shared
            // results object.
            MessageFragment messageFragment =  MessageFragment.newInstance(
                            VideoStage.PROLOGUE,
                            getString(R.string.multi_touch_test_title),
                            getString(R.string.multi_touch_test_prologue_combined),
                            new View.OnClickListener() {  //positive
                                @Override public void onClick(View v) {
                                    Bonsai.d(tag, "accepted");
                                    fsm.fire(Trigger.prologue_accept);
                                }
                            },
                            new View.OnClickListener() {  //negative
                                @Override public void onClick(View v) {
                                    Bonsai.d(tag, "denied");
                                    // The flag is set before firing deny so that the results
                                    // posted in the CANCEL stage record the user's refusal.
                                    results.hasUserCanceled = true;
                                    fsm.fire(Trigger.prologue_deny);
                                }
                     }, CheckMultiTouchActionActivityHolder.this, results);
            // add is used because the placeholder is empty at this point. The action stage uses
            // replace so that it swaps out this prologue.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.right_to_left_enter,
                            R.anim.right_to_left_exit)
                    .add(R.id.fl_frame_activity_fragment_placeholder, messageFragment)
                    .commit();
        }
    };


    Operation actionOperation = new Operation() {
        @Override public void perform() {
            Bonsai.d(tag, "action");
            // Passes the same results object the activity holds, so fields the fragment sets on it
            // are visible here before any callback arrives.
            CheckMultiTouchActionFragmentScreen actionFrag = CheckMultiTouchActionFragmentScreen.newInstance(
                    new BaseGenericActionParameters(getString(R.string.multi_touch_test_title),
                            getString(R.string.multi_touch_test_description), 0),
                    inputs, results, numSupportedPointers);

            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.right_to_left_enter,
                            R.anim.right_to_left_exit)
                    .replace(R.id.fl_frame_activity_fragment_placeholder, actionFrag)
                    .commit();
        }
    };

    Operation1 analyzeOperation = new Operation1() {
        // Fires analyze_finished at once, so ANALYZE_ACTION passes straight to EXIT, where the
        // stored results are posted.
        @Override public void perform(Object results) {
            fsm.fire(Trigger.analyze_finished);
        }
    };


    Operation cancelOperation = new Operation() {
        @Override public void perform() {
            Bonsai.d(tag, "cancel");
            // Posts this.results, which by now is whichever object the last fragment callback
            // stored.
            EventBus.getDefault().post(results);
            finish();
        }
    };

    Operation exitOperation = new Operation() {
        @Override public void perform() {
            Bonsai.d(tag, "end");
            EventBus.getDefault().post(results);
            finish();
        }
    };
    /*******************************************/

    /**
     * Callbacks from fragment
     */

    public void onFragmentFinished(int requestCode, CheckMultiTouchResults results) {
        Bonsai.d(tag, "onFragmentFinished");
        // Replacing the field makes the CANCEL/EXIT operations post the fragment's object instead
        // of the initial one.
        this.results = results;
        // action_finished is permitted only from PERFORM_ACTION, the one stage that leads to
        // ANALYZE_ACTION.
        fsm.fire(analyzeEvent, this.results);
    }

    public void onFragmentTimeout(int requestCode, CheckMultiTouchResults results) {
        Bonsai.d(tag, "onFragmentTimeout");
        this.results = results;
        fsm.fire(analyzeEvent, this.results);
    }

    public void onFragmentCanceled(int requestCode, CheckMultiTouchResults results) {
        Bonsai.d(tag, "onFragmentCanceled");
        this.results = results;
        // canceled is permitted from PROLOGUE and PERFORM_ACTION, both leading to CANCEL.
        fsm.fire(Trigger.canceled);
    }

    /**
     * If the test requires full screen display (no Android status bar, etc), it should return true
     */
    @Override public boolean isFullscreen() {
        return true;
    }


}
