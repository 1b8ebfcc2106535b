/*
 * Runs the typing test in a frame activity and orders its steps with a state machine. onCreate
 * sets the frame layout and builds the machine, which fires start at once; entering PERFORM_ACTION
 * puts a TypingActionFragmentScreen into the placeholder. The fragment reports back through the
 * ResultListener callbacks, which store the results in result and then fire either the
 * parameterized action_finished trigger or canceled. ANALYZE_ACTION moves straight on to EXIT, and
 * both EXIT and CANCEL post result on the default EventBus and finish the activity. The perform
 * step reads inputs.text, so handleIntent must have set inputs before start is fired.
 */
package com.fendevex.diagnostics.sdk.activities.action.keyboard;

import android.content.Intent;
import android.os.Bundle;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.TypingInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.ResultListener;
import unnamed.TypingActionResults;

public class TypingActionActivityHolder extends BaseActivityActionUIHolder implements
        ResultListener
{
    private final String tag = "TypingActionActivityHolder";
    private FSM<State, Event> fsm;

    private EventWithParameters1 actionFinishedTrigger;
    private TypingInputs inputs;
    private TypingActionResults result;

    enum State
    {
        ENTRY,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        CANCEL,
        EXIT
    }

    enum Event
    {
        start,
        action_finished,
        analyze_finished,
        canceled,
        end
    }

    @Override
    public void onSucceeded(int requestCode, ActionResults actionResults)
    {
        // The fragment's cancelAction reports through onSucceeded with hasUserCanceled set, so
        // this callback takes the cancel path.
        handleCanceled(requestCode, (TypingActionResults)actionResults);
    }

    @Override
    public void onFailed(int requestCode, ActionResults actionResults)
    {
        // The fragment's timer reports through onFailed with timedOut set; this takes the same
        // action_finished path as a normal finish.
        handleActionResult(requestCode, (TypingActionResults)actionResults);
    }

    @Override
    public void onSkipped(int requestCode, ActionResults actionResults)
    {
        // A Done click reaches this callback through the fragment's onResultReceived, so a
        // completed test ends up here.
        handleActionFinished(requestCode, (TypingActionResults)actionResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bonsai.d(tag, "onCreate");

        setContentView(R.layout.celle__layout_frame_activity);
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent)
    {
        if (intent != null)
        {
            // With a null intent, inputs keeps whatever value it already had.
            inputs = intent.getParcelableExtra("TypingInputs");
        }
    }

    // Builds the state machine that drives the typing test and starts it.
    public void configureStateMachine()
    {
        Operation performOperation = new Operation()
        {
            @Override
            public void perform()
            {
                // The description is the typing_test_description string formatted with the text
                // the user must type.
                BaseGenericActionParameters parameters = new BaseGenericActionParameters(
                        getString(R.string.keyboard_test),
                        String.format(getString(R.string.typing_test_description), inputs.text), 0);

                // The fragment gets a fresh results object, which it fills and hands back through
                // the ResultListener callbacks.
                TypingActionFragmentScreen fragmentScreen =
                        TypingActionFragmentScreen.newInstance(inputs, new TypingActionResults(), parameters);

                fragmentManager.beginTransaction()
                        .replace(R.id.fl_frame_activity_fragment_placeholder, fragmentScreen)
                        .commit();
            }
        };

        // The delivered results are ignored here; entering ANALYZE_ACTION fires analyze_finished
        // straight away, so the machine goes on to EXIT.
        Operation1<TypingActionResults> analyzeOperation = new Operation1<TypingActionResults>()
        {
            @Override
            public void perform(TypingActionResults s)
            {
                fsm.fire(Event.analyze_finished);
            }
        };

        // Posts the result field, which the handler methods set before firing any event that leads
        // to EXIT.
        Operation exitOperation = new Operation()
        {
            @Override
            public void perform()
            {
                EventBus.getDefault().post(result);
                TypingActionActivityHolder.this.finish();
            }
        };

        Operation cancelOperation = new Operation()
        {
            @Override
            public void perform()
            {
                EventBus.getDefault().post(result);
                TypingActionActivityHolder.this.finish();
            }
        };


        FSMConfiguration<State, Event> config = new FSMConfiguration<>();

        // Transitions: start goes to PERFORM_ACTION; action_finished then leads to ANALYZE_ACTION;
        // analyze_finished leads to EXIT; canceled from PERFORM_ACTION leads to CANCEL. EXIT and
        // CANCEL permit no further events.
        config.configure(State.ENTRY)
                .permit(Event.start, State.PERFORM_ACTION);

        config.configure(State.PERFORM_ACTION)
                .onEntry(performOperation)
                .permit(Event.action_finished, State.ANALYZE_ACTION)
                .permit(Event.canceled, State.CANCEL);

        // Registers action_finished as carrying a TypingActionResults. The returned trigger must
        // be the one fired, so that onEntryFrom below receives the value.
        actionFinishedTrigger =
                config.setEventParameters(Event.action_finished, TypingActionResults.class);

        config.configure(State.ANALYZE_ACTION)
                .onEntryFrom(actionFinishedTrigger, analyzeOperation, TypingActionResults.class)
                .permit(Event.analyze_finished, State.EXIT);

        config.configure(State.EXIT)
                .onEntryFrom(Event.analyze_finished, exitOperation);

        config.configure(State.CANCEL)
                .onEntry(cancelOperation);

        // The machine starts in ENTRY, and firing start here shows the fragment during onCreate.
        this.fsm = new FSM<>(State.ENTRY, config);
        fsm.fire(Event.start);
    }


    @Override
    public Class<? extends ActionResults> getResultsClass()
    {
        return TypingActionResults.class;
    }

    /**
     * Stores the results before firing, because the exit step posts the field rather than the
     * fired argument.
     */
    public void handleActionFinished(int requestId, TypingActionResults actionResults)
    {
        result = actionResults;
        fsm.fire(actionFinishedTrigger, result);
    }

    public void handleActionResult(int requestId, TypingActionResults actionResults)
    {
        this.result = actionResults;
        fsm.fire(actionFinishedTrigger, result);
    }

    public void handleCanceled(int requestId, TypingActionResults actionResults)
    {
        // The field must be set first, since the cancel step posts it.
        this.result = actionResults;
        fsm.fire(Event.canceled);
    }
}
