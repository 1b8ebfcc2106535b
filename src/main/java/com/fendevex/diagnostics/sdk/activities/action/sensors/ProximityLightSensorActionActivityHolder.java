/*
 * Hosts the proximity and light sensor test screen and drives it through a small state machine.
 * onCreate builds the machine and fires start at once, whose PERFORM_ACTION entry shows
 * ProximityLightSensorActionFragmentScreen with the inputs read by handleIntent. The fragment
 * reports back through the ResultListener methods: skipped and failed results are stored and fire
 * the typed action_finished event, which passes through ANALYZE_ACTION straight to EXIT, while
 * succeeded results fire canceled and lead to CANCEL. Both EXIT and CANCEL post the stored results
 * on the default EventBus and finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.content.Intent;
import android.os.Bundle;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.ProximityLightSensorResults;
import unnamed.ResultListener;

public class ProximityLightSensorActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {

    final private String tag = "ProximityLightSensorActionActivityHolder";

    enum State {
        ENTRY,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        CANCEL,
        EXIT,
    }

    enum Event {
        start,
        action_finished,
        analyze_finished,
        canceled,
        end,
    }

    /**
     * Read in handleIntent; performAction hands it to the fragment, so it has to be set before
     * configureStateMachine fires start, or the fragment gets null inputs.
     */
    private ActionInputsWithTimeout inputs;
    private EventWithParameters1 actionFinishedEvent;
    /**
     * Last results reported by the fragment; finishAction and cancelAction post this object, so
     * each handle method stores it before firing.
     */
    private ProximityLightSensorResults results;
    private FSM<State, Event> fsm;

    /** operations */
    Operation performAction = new Operation() {
        @Override
        public void perform() {
            BaseGenericActionParameters params = new BaseGenericActionParameters(
                    getString(R.string.sensors_proximity_light_test_title),
                    getString(R.string.sensors_proximity_light_test_description),
                    0
            );
            // The fragment gets a fresh results object; the one it fills comes back through the
            // ResultListener methods and replaces this.results.
            ProximityLightSensorActionFragmentScreen fragment = ProximityLightSensorActionFragmentScreen.newInstance(
                    inputs, new ProximityLightSensorResults(), params
            );
            // replace swaps out whatever fragment occupies the placeholder, with a right-to-left
            // slide.
            fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit)
                    .replace(R.id.fl_frame_activity_fragment_placeholder, fragment)
                    .commit();
        }
    };

    Operation1 analyzeAction = new Operation1() {
        @Override
        public void perform(Object param) {
            // ANALYZE_ACTION does no work of its own: its entry fires analyze_finished at once,
            // moving to EXIT and so to finishAction.
            fsm.fire(Event.analyze_finished);
        }
    };

    Operation finishAction = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(ProximityLightSensorActionActivityHolder.this.results);
            ProximityLightSensorActionActivityHolder.this.finish();
        }
    };

    /**
     * Same steps as finishAction; the two differ only in the state that runs them, CANCEL instead
     * of EXIT.
     */
    Operation cancelAction = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(ProximityLightSensorActionActivityHolder.this.results);
            ProximityLightSensorActionActivityHolder.this.finish();
        }
    };

    /** ResultListener methods */
    @Override
    public void onSucceeded(int actionId, ActionResults results) {
        // The fragment reports a user cancel through onSucceeded, so this path goes to
        // handleCanceled and the CANCEL state rather than through analysis.
        handleCanceled(actionId, (ProximityLightSensorResults)results);
    }

    @Override
    public void onFailed(int actionId, ActionResults failedResults) {
        // Timeout results arrive here and skipped or completed results in onSkipped; both end by
        // firing action_finished with the results.
        handleFailed(actionId, (ProximityLightSensorResults)failedResults);
    }

    @Override
    public void onSkipped(int actionId, ActionResults canceledResults) {
        handleSkipped(actionId, (ProximityLightSensorResults)canceledResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(tag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);
        // setContentView runs first because this call fires start, and performAction then commits
        // a fragment into the placeholder frame.
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            // The inputs stay null if the intent carries no extra under this key; the key has to
            // match the caller's.
            this.inputs = intent.getParcelableExtra("ActionInputsWithTimeout");
        }
    }

    public void configureStateMachine() {
        FSMConfiguration<State, Event> config = new FSMConfiguration<State, Event>();
        // ENTRY only accepts start; firing it at the end of this method is what launches the test.
        config
                .configure(State.ENTRY)
                .permit(Event.start, State.PERFORM_ACTION);
        // action_finished and canceled are permitted only from PERFORM_ACTION; no other state
        // configured here permits them.
        config
                .configure(State.PERFORM_ACTION)
                .onEntry(performAction)
                .permit(Event.action_finished, State.ANALYZE_ACTION)
                .permit(Event.canceled, State.CANCEL)
        ;
        // Created before ANALYZE_ACTION is configured because onEntryFrom needs this typed event.
        // handleSkipped and handleFailed fire the same object, so they depend on
        // configureStateMachine having run.
        actionFinishedEvent = config.setEventParameters(Event.action_finished, ProximityLightSensorResults.class);
        config
                .configure(State.ANALYZE_ACTION)
                .onEntryFrom(actionFinishedEvent, analyzeAction, ProximityLightSensorResults.class)
                .permit(Event.analyze_finished, State.EXIT)
        ;
        // EXIT runs finishAction only when entered from analyze_finished, the single transition
        // configured into it.
        config
                .configure(State.EXIT)
                .onEntryFrom(Event.analyze_finished, finishAction)
        ;
        config
                .configure(State.CANCEL)
                .onEntry(cancelAction)
        ;
        // The machine starts in ENTRY, and start moves it straight to PERFORM_ACTION, showing the
        // fragment.
        fsm = new FSM<State, Event>(State.ENTRY, config);
        fsm.fire(Event.start);
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return ProximityLightSensorResults.class;
    }

    /**
     * Stores the results and then fires the typed event, so ANALYZE_ACTION's entry receives them
     * as its parameter; actionId is not used.
     */
    public void handleSkipped(int actionId, ProximityLightSensorResults skippedResults) {
        this.results = skippedResults;
        fsm.fire(actionFinishedEvent, results);
    }

    public void handleFailed(int actionId, ProximityLightSensorResults failedResults) {
        this.results = failedResults;
        fsm.fire(actionFinishedEvent, results);
    }

    /**
     * Fires plain canceled, which carries no parameter; cancelAction reads the stored results
     * instead.
     */
    public void handleCanceled(int actionId, ProximityLightSensorResults canceledResults) {
        this.results = canceledResults;
        fsm.fire(Event.canceled);
    }
}
