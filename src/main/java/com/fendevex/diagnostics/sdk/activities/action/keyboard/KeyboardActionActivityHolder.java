/*
 * Runs a key test as a state machine. configureStateMachine builds the transitions and starts the
 * machine. chooseModeOp picks single-key or sequence mode from the intent's KeyboardInputs, and
 * performActionOp puts one KeyboardActionFragmentScreen per key into the fragment placeholder. Key
 * presses reach that screen through onKeyDown, and its outcome comes back through the
 * ResultListener callbacks, which either add a child result and fire action_finished, or replace
 * the result and fire canceled. At the end, exitOp or cancelOp posts the result on the EventBus
 * and finishes the activity, while fragments that must detect a leave hint register as observers
 * and are told through onUserLeaveHint.
 */
package com.fendevex.diagnostics.sdk.activities.action.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.KeyboardInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.StringTokenizer;

import unnamed.KeyboardActionResults;
import unnamed.KeyboardSupport;
import unnamed.ResultListener;

/**
 * Activity that tests a single key press or a sequence of key presses, driven by a state machine.
 * <p>
 * A key is marked as supported when the expected key code arrives.
 */

public class KeyboardActionActivityHolder extends BaseActivityActionUIHolder implements
        ResultListener {


    /**
     * States of the test flow; after each key, ANALYZE_ACTION decides whether to exit or go back
     * to HANDLE_SEQUENCE for the next key of a sequence.
     */
    enum State {
        ENTRY,
        CHOOSE_MODE,
        PERFORM_ACTION,
        HANDLE_SEQUENCE,
        ANALYZE_ACTION,
        CANCEL,
        EXIT,
    }


    /**
     * Actions to perform in the state machine.
     */
    enum Action2 {
        /**
         * Triggers fired by the operations and result callbacks below; start_single carries the
         * key code as a parameter through startSingleEvent.
         */
        start,
        start_single,
        start_sequence,
        end_sequence,
        perform_single,
        query_sequence,
        action_finished,
        analyze_finished,
        canceled,
        end,
    }

    private final String tag = "KeyboardActionActivityHolder";
    private FSM<State, Action2> stateMachine;
    /**
     * Key codes parsed from a sequence input and consumed in order by sequenceOp; keyIndex is the
     * position of the next key to start and equals the list size once every key has been started.
     */
    private ArrayList<Integer> keySequence = new ArrayList<>();
    private int keyIndex = 0;
    private KeyboardActionFragmentScreen screen;
    private KeyboardInputs inputs;
    private KeyboardActionResults result;
    /**
     * Set by exitOp so that onKeyDown consumes any later key press instead of passing it to the
     * last screen.
     */
    private boolean finished;
    /**
     * Fragments waiting to be told of a leave hint; the list is created in onCreate after the
     * state machine has been started.
     */
    private ArrayList<ActionCallback> mObservers = null;
    /**
     * Parameterized start_single trigger that carries the key code to test; it is created in
     * configureStateMachine before the machine starts.
     */
    private EventWithParameters1 startSingleEvent;

    Operation chooseModeOp = new Operation() {
        @Override
        public void perform() {
            // inputs.keyCode is a string: single mode parses it as one key code, while sequence
            // mode uses the list handleIntent parsed from it, so inputs must be set before
            // configureStateMachine fires start.
            if (!inputs.isSequence) {
                stateMachine.fire(startSingleEvent, Integer.valueOf(inputs.keyCode));
            } else {
                stateMachine.fire(Action2.start_sequence);
            }
        }
    };
    Operation sequenceOp = new Operation() {
        @Override
        public void perform() {
            // Example for the sequence "4;24": the first entry fires key 4 and keyIndex becomes 1,
            // the second fires 24 and it becomes 2, and the third sees 2 == size and ends the
            // sequence; an empty sequence ends on the first entry with no child results.
            if (keyIndex == keySequence.size()) {
                Bonsai.d(tag, "finished sequence");
                stateMachine.fire(Action2.end_sequence);
            } else {
                Bonsai.d(tag, "in sequence, keyIndex= " + keyIndex);
                stateMachine.fire(startSingleEvent, keySequence.get(keyIndex++));
            }
        }
    };
    Operation1 performActionOp = new Operation1() {
        @Override
        public void perform(Object key) {
            // The key code arrives boxed as the start_single parameter.
            int k = (int) key;
            StringBuilder descriptionBuilder = new StringBuilder();
            descriptionBuilder.append(String.format(getString(R.string.button_test_description, KeyboardSupport.getKeyInfo(k).label)));
            // For key codes 3 and 26 the description gets an extra paragraph asking the user to
            // come back to the application.
            if (k == 3 || k == 26) {
                descriptionBuilder.append(".\n\n");
                descriptionBuilder.append(getString(R.string.button_test_go_back_to_application_description));
            }
            BaseGenericActionParameters parameters = new BaseGenericActionParameters(getString(R.string.button_test_title), descriptionBuilder.toString(), 0);
            // Each key gets a fresh result object and a fresh screen that replaces the previous
            // one; screen is also where onKeyDown forwards key presses, and
            // commitAllowingStateLoss lets the swap happen even after the activity state was
            // saved.
            screen = KeyboardActionFragmentScreen.newInstance(inputs, new KeyboardActionResults(k), parameters, k);
            //add the actual screen to the space allocated for the fragment
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fl_frame_activity_fragment_placeholder, screen)
                    .commitAllowingStateLoss();
        }
    };
    Operation analyzeAfterActionOp = new Operation() {
        @Override
        public void perform() {
            // After a key, single mode goes straight to EXIT, while sequence mode returns to
            // HANDLE_SEQUENCE for the next key.
            if (!inputs.isSequence) {
                stateMachine.fire(Action2.analyze_finished);
            } else {
                stateMachine.fire(Action2.query_sequence);
            }
        }
    };

    Operation analyzeAfterSequenceOp = new Operation() {
        @Override
        public void perform() {
            stateMachine.fire(Action2.analyze_finished);
        }
    };

    Operation exitOp = new Operation() {
        @Override
        public void perform() {
            // Marks the flow done so onKeyDown stops forwarding keys, then posts the parent result
            // holding one child per finished key.
            finished = true;
            EventBus.getDefault()
                    .post(result);
            KeyboardActionActivityHolder.this.finish();
        }
    };
    Operation cancelOp = new Operation() {
        @Override
        public void perform() {
            // Posts the result that onActionCanceled stored, which is the canceled screen's own
            // result rather than the parent with its children.
            EventBus.getDefault()
                    .post(result);
            KeyboardActionActivityHolder.this.finish();
        }
    };

    /**
     * The screen reports a user cancel through onSucceeded, so this maps to the cancel path.
     */
    @Override
    public void onSucceeded(int key, ActionResults results) {
        onActionCanceled(key, (KeyboardActionResults) results);
    }

    /**
     * A timeout arrives through onFailed and is recorded like a finished key.
     */
    @Override
    public void onFailed(int key, ActionResults results) {
        onActionFinishedFromHolder(key, (KeyboardActionResults) results);
    }

    /**
     * A detected key press or leave arrives through onSkipped.
     */
    @Override
    public void onSkipped(int key, ActionResults results) {
        onActionFinished(key, (KeyboardActionResults) results);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(tag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);
        result = new KeyboardActionResults();
        // Starting the machine here runs chooseModeOp at once, which reads inputs.
        configureStateMachine();
        mObservers = new ArrayList<ActionCallback>();
        finished = false;
    }

    @Override
    public void handleIntent(Intent i) {
        if (i != null) {
            inputs = i.getParcelableExtra("KeyboardInputs");
            if (inputs.isSequence) {
                parseKeySequence(inputs.keyCode);
            }
        }
    }

    private void parseKeySequence(String keyCodeSequence) {
        // Key codes are separated by semicolons; StringTokenizer skips empty tokens, so "4;;24"
        // gives [4, 24], and a token that is not an integer throws NumberFormatException.
        StringTokenizer st = new StringTokenizer(keyCodeSequence, ";");
        while (st.hasMoreElements()) {
            int keyCode = Integer.parseInt(st.nextElement()
                    .toString());
            keySequence.add(keyCode);
        }
    }

    public void configureStateMachine() {
        FSMConfiguration config = new FSMConfiguration<State, KeyboardActionActivityHolder.Action2>();

        config.configure(State.ENTRY)
                .permit(Action2.start, State.CHOOSE_MODE);
        config.configure(State.CHOOSE_MODE)
                .onEntry(chooseModeOp)
                .permit(Action2.start_single, State.PERFORM_ACTION)
                .permit(Action2.start_sequence, State.HANDLE_SEQUENCE);

        // Declares start_single as carrying one Integer so PERFORM_ACTION can hand the key code to
        // performActionOp; every fire that passes a key uses startSingleEvent.
        startSingleEvent = config.setEventParameters(Action2.start_single, Integer.class);

        config.configure(State.PERFORM_ACTION)
                .onEntryFrom(startSingleEvent, performActionOp, Integer.class)
                .permit(Action2.action_finished, State.ANALYZE_ACTION)
                .permit(Action2.canceled, State.CANCEL);

        config.configure(State.HANDLE_SEQUENCE)
                .onEntry(sequenceOp)
                .permit(Action2.start_single, State.PERFORM_ACTION)
                .permit(Action2.end_sequence, State.ANALYZE_ACTION);

        // The entry operation depends on the trigger: after a key, analyzeAfterActionOp picks exit
        // or the next key; after end_sequence, analyzeAfterSequenceOp fires analyze_finished.
        config.configure(State.ANALYZE_ACTION)
                .onEntryFrom(Action2.action_finished, analyzeAfterActionOp)
                .onEntryFrom(Action2.end_sequence, analyzeAfterSequenceOp)
                .permit(Action2.analyze_finished, State.EXIT)
                .permit(Action2.query_sequence, State.HANDLE_SEQUENCE);

        config.configure(State.EXIT)
                .onEntryFrom(Action2.analyze_finished, exitOp);

        config.configure(State.CANCEL)
                .onEntry(cancelOp);

        stateMachine = new FSM<State, Action2>(State.ENTRY, config);
        // Fires start from ENTRY into CHOOSE_MODE, whose entry operation starts the first key.
        stateMachine.fire(Action2.start);
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return KeyboardActionResults.class;
    }

    /**
     * Adds the key's result as a child of the parent result and advances to ANALYZE_ACTION.
     */
    public void onActionFinished(int key, KeyboardActionResults childResult) {
        result.addChild(childResult);
        stateMachine.fire(Action2.action_finished);
    }

    public void onActionFinishedFromHolder(int key, KeyboardActionResults childResult) {
        result.addChild(childResult);
        stateMachine.fire(Action2.action_finished);
    }

    /**
     * Replaces the parent result with the canceled key's result, so children collected earlier are
     * not posted.
     */
    public void onActionCanceled(int key, KeyboardActionResults keyboardActionResults) {
        result = keyboardActionResults;
        stateMachine.fire(Action2.canceled);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Bonsai.d(tag, "onKeyDown " + keyCode);
        // Consumes the key once finished or before any screen exists; otherwise the screen's
        // handleKeyCode ends the key test on any key and returns true.
        return finished || screen == null || screen.handleKeyCode(keyCode);
    }

    public void addObserver(ActionCallback activityActionUIHolderPauseAble) {
        mObservers.add(activityActionUIHolderPauseAble);
    }

    public void removeObserver(ActionCallback activityActionUIHolderPauseAble) {
        // Logs instead of failing when the observer is absent or the list is not yet created.
        if (mObservers != null && mObservers.contains(activityActionUIHolderPauseAble)) {
            mObservers.remove(activityActionUIHolderPauseAble);
        } else {
            Bonsai.d(tag, "observer not in list, cannot remove");
        }
    }

    public boolean hasObserver(ActionCallback a) {
        return mObservers != null && mObservers.contains(a);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Bonsai.d(tag, "in onUserLeaveHint()");
        // Iterates over a copy because each observer's onComplete may remove itself from
        // mObservers during the loop, which would otherwise throw ConcurrentModificationException.
        for (ActionCallback observer : new ArrayList<ActionCallback>(mObservers)) {
            observer.onComplete();
        }
    }

}
