/*
 * Drives the ringer test as a state machine built in onCreate. Entering PERFORM_ACTION puts
 * RingerActionFragmentScreen into the frame placeholder. The listener callbacks store the
 * RingerResults and fire either the parameterised action_finished or canceled, and ANALYZE_ACTION
 * then routes to an accept/deny epilogue or straight to EXIT. EXIT and CANCEL both post the stored
 * results on the default EventBus and finish the activity. The callbacks, the epilogue buttons and
 * the posting operations all share the results field.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.RingerInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.RingerResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

/**
 * RingerActionActivityHolder runs the ringer test through a state machine: it shows the action fragment,
 * optionally an epilogue, and posts the results.
 */
public class RingerActionActivityHolder
        extends BaseActivityActionUIHolder
        implements ResultListener
{
    private final String tag = "RingerActionActivityHolder";

    /**
     * States of the test; the only transitions are those set in configureStateMachine, and CANCEL
     * and EXIT have no outgoing ones.
     */
    enum State
    {
        ENTRY,
        PERFORM_ACTION, // The action fragment is shown in the fragment placeholder.
        ANALYZE_ACTION,
        EPILOGUE,
        CANCEL,
        EXIT
    }

    /**
     * Triggers fired into the state machine; configureStateMachine binds a RingerResults parameter
     * to action_finished and to no other event.
     */
    enum Event
    {
        start,
        action_finished,
        show_epilogue,
        epilogue_accepted,
        epilogue_denied,
        canceled,
        end
    }

    /**
     * Built and started in configureStateMachine, so it is non-null only after onCreate has run.
     */
    private FSM<State, Event> fsm;
    /**
     * Typed handle for action_finished returned by setEventParameters; firing through it hands the
     * results to analyzeOperation. Null until configureStateMachine runs.
     */
    private EventWithParameters1 eventParameters;
    private RingerInputs inputs;
    /**
     * Last results handed in by a listener callback; EXIT and CANCEL post this object and the
     * epilogue buttons mark it. Null until the first callback.
     */
    private RingerResults results;

    /**
     * Routes to the RingerResults overload of onSkipped, so a success report stores the results
     * and fires canceled, ending in CANCEL.
     */
    @Override
    public void onSucceeded(int stepId, ActionResults actionResults) {
        onSkipped(stepId, (RingerResults) actionResults);
    }

    /**
     * Casts and calls the matching overload, which fires action_finished; an ActionResults that is
     * not a RingerResults fails the cast with ClassCastException.
     */
    @Override
    public void onFailed(int stepId, ActionResults actionResults) {
        onFailed(stepId, (RingerResults) actionResults);
    }

    /**
     * Routes to the RingerResults overload of onSucceeded, so a skip report fires action_finished
     * with the results and leads on to ANALYZE_ACTION.
     */
    @Override
    public void onSkipped(int stepId, ActionResults actionResults) {
        onSucceeded(stepId, (RingerResults) actionResults);
    }

    /**
     * Runs configureStateMachine after the layout is set, because entering PERFORM_ACTION
     * replaces a fragment in that layout's placeholder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bonsai.d(tag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);

        configureStateMachine();
    }

    /**
     * A null intent leaves inputs as it was, while a missing extra sets it to null;
     * performOperation passes inputs on to the fragment as they are.
     */
    @Override
    public void handleIntent(Intent intent)
    {
        if (intent != null)
        {
            inputs = (RingerInputs) intent.getParcelableExtra("RingerInputs");
        }
    }

    /**
     * Entry action of PERFORM_ACTION; it hands the fragment a fresh RingerResults, not the results
     * field, which stays unset until a callback arrives.
     */
    Operation performOperation = new Operation ()
    {
        @Override
        public void perform()
        {
            String title = getString(R.string.sound_ringer_test_title);
            String description = getString(R.string.sound_ringer_test_description);
            int imageId = R.drawable.celle__im_sound_action;
            BaseGenericActionParameters parameter = new BaseGenericActionParameters(title, description, imageId);

            RingerActionFragmentScreen fragment = RingerActionFragmentScreen.newInstance(inputs, new RingerResults(), parameter);

            fragmentManager.beginTransaction()
                    .replace(R.id.fl_frame_activity_fragment_placeholder, fragment)
                    .commit();
        }
    };

    /**
     * Runs only when ANALYZE_ACTION is entered by action_finished with its RingerResults argument;
     * the argument itself is not read here.
     */
    Operation1 analyzeOperation = new Operation1()
    {
        @Override
        public void perform(Object results)
        {
            // flag2Set picks the next step: true fires show_epilogue into EPILOGUE, false fires
            // end, which goes straight to EXIT and posts the results.
            fsm.fire(flag2Set ? Event.show_epilogue : Event.end);
        }
    };

    /**
     * Entry action of EPILOGUE: this holder is passed to the MessageFragment as its listener and
     * the stored results as its data.
     */
    Operation epilogueOperation = new Operation()
    {
        @Override
        public void perform()
        {

            View.OnClickListener acceptButtonOnClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bonsai.d(tag, "accepted");
                    // results was set by the callback that fired action_finished, the only way
                    // into ANALYZE_ACTION and so into EPILOGUE.
                    results.hasUserAccepted = true;
                    fsm.fire(Event.epilogue_accepted);
                }
            };

            View.OnClickListener denyButtonOnClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bonsai.d(tag, "denied");
                    // Both buttons lead to EXIT; only hasUserAccepted tells the two answers apart
                    // in the posted results.
                    results.hasUserAccepted = false;
                    fsm.fire(Event.epilogue_denied);
                }
            };

            MessageFragment fragment =
                    MessageFragment.newInstance(
                            VideoStage.EPILOGUE,
                            getString(R.string.sound_ringer_test_title),
                            getString(R.string.sound_ringer_test_epilogue),
                            acceptButtonOnClickListener,
                            denyButtonOnClickListener,
                            RingerActionActivityHolder.this,
                            RingerActionActivityHolder.this.results);

            fragmentManager.beginTransaction()
                    .replace(R.id.fl_frame_activity_fragment_placeholder, fragment)
                    .commit();
        }
    };

    /**
     * Entry action of CANCEL: posts the stored results, with whatever flags the fragment set, and
     * closes the activity.
     */
    Operation cancelOperation = new Operation()
    {
        @Override
        public void perform()
        {
            EventBus.getDefault().post(RingerActionActivityHolder.this.results);

            finish();
        }
    };

    /**
     * Shared by all three events that enter EXIT; it posts the same object the epilogue buttons
     * may have just marked.
     */
    Operation exitOperation = new Operation()
    {
        @Override
        public void perform()
        {
            EventBus.getDefault().post(RingerActionActivityHolder.this.results);

            finish();
        }
    };

    /**
     * configureStateMachine configures the state machine of the test and starts it
     */
    public void configureStateMachine ()
    {
        // Example run: start enters PERFORM_ACTION, a failure report fires action_finished into
        // ANALYZE_ACTION, and with flag2Set false the end event reaches EXIT, which posts and
        // finishes.
        FSMConfiguration config = new FSMConfiguration <RingerActionActivityHolder.State, RingerActionActivityHolder.Event> ();

        // Setting all valid transitions and actions per state and event

        config.configure(State.ENTRY)
                .permit(Event.start, State.PERFORM_ACTION);

        config.configure(State.PERFORM_ACTION)
                .onEntry(performOperation)
                .permit(Event.action_finished, State.ANALYZE_ACTION)
                .permit(Event.canceled, State.CANCEL);

        // The returned handle lets onSucceeded and onFailed fire action_finished with data, which
        // onEntryFrom below delivers to analyzeOperation.
        eventParameters = config.setEventParameters(Event.action_finished, RingerResults.class);

        config.configure(State.ANALYZE_ACTION)
                .onEntryFrom(eventParameters, analyzeOperation, RingerResults.class)
                .permit(Event.show_epilogue, State.EPILOGUE).permit(Event.end, State.EXIT);

        config.configure(State.EPILOGUE)
                .onEntry(epilogueOperation)
                .permit(Event.epilogue_accepted, State.EXIT)
                .permit(Event.epilogue_denied, State.EXIT)
                .permit(Event.canceled, State.CANCEL);

        // onEntryFrom attaches exitOperation per trigger; each of the three entering events runs
        // the same operation.
        config.configure(State.EXIT)
                .onEntryFrom(Event.epilogue_accepted, exitOperation)
                .onEntryFrom(Event.epilogue_denied, exitOperation)
                .onEntryFrom(Event.end, exitOperation);

        // Reached by canceled from PERFORM_ACTION or EPILOGUE.
        config.configure(State.CANCEL)
                .onEntry(cancelOperation);

        //Create the fsm based on the configuration above with the initial state ENTRY
        fsm = new FSM<State, Event>(State.ENTRY, config);

        //Initiate the fsm input
        fsm.fire(Event.start);
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return RingerResults.class;
    }

    /**
     * Stores before firing so the epilogue and exit operations see the results; fsm is null before
     * onCreate, so an earlier call throws NullPointerException.
     */
    public void onSucceeded(int stepId, RingerResults results) {
        this.results = results;
        fsm.fire(eventParameters, this.results);
    }

    /**
     * Handled like onSucceeded: a failure still passes through ANALYZE_ACTION and may show the
     * epilogue.
     */
    public void onFailed(int stepId, RingerResults results) {
        this.results = results;
        fsm.fire(eventParameters, this.results);
    }

    /**
     * Fires canceled without a parameter; the stored results are what CANCEL then posts.
     */
    public void onSkipped(int stepId, RingerResults results) {
        this.results = results;
        fsm.fire(Event.canceled);
    }
}
