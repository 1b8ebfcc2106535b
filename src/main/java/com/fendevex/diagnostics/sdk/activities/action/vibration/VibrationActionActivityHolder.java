/*
 * Runs the vibration test as a small state machine inside one activity. It shows the vibration
 * screen, receives the outcome through the ResultListener callbacks, and may show an epilogue
 * asking the user to confirm. It then posts the VibrationResults on the default EventBus and
 * finishes. Each callback stores the result field before firing a trigger, because the later entry
 * actions read that field rather than the event argument. onSkipped and onFailed lead through
 * ANALYZE_ACTION, while onSucceeded fires canceled and goes straight to CANCEL.
 */
package com.fendevex.diagnostics.sdk.activities.action.vibration;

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

import unnamed.ResultListener;
import unnamed.VibrationResults;
import unnamed.VideoStage;

import static com.fendevex.diagnostics.sdk.activities.action.vibration.VibrationActionActivityHolder.State.*;
import static com.fendevex.diagnostics.sdk.activities.action.vibration.VibrationActionActivityHolder.Trigger.*;

public class VibrationActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener<VibrationResults> {

    private final String tag = "VibrationActionActivityHolder";

    /**
     * EXIT and CANCEL permit no further triggers, so once either is reached the machine stays
     * there while the activity finishes.
     */
    enum State {
        ENTRY, PERFORM_ACTION, ANALYZE_ACTION, EPILOGUE, CANCEL, EXIT
    }

    enum Trigger {
        start, action_finished, show_epilogue, epilogue_accepted, epilogue_denied, canceled, end
    }

    private FSM<State, Trigger> stateMachine;
    private EventWithParameters1<VibrationResults> resultEvent;
    private VibrationResults result;
    private ActionInputsWithTimeout inputs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(tag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);
        // Builds the machine and fires start at once, so the vibration screen is placed during
        // onCreate.
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intentFromOriginatingActivity) {
        if (null != intentFromOriginatingActivity) {
            // inputs must already be set when start fires, because performAction hands it to the
            // screen on entry to PERFORM_ACTION, and the screen reads its timeout from it.
            this.inputs = intentFromOriginatingActivity.getParcelableExtra("ActionInputsWithTimeout");
        }
    }


    public void configureStateMachine() {
        FSMConfiguration<State, Trigger> conf = new FSMConfiguration<>();
        conf.configure(ENTRY).permit(start, PERFORM_ACTION);

        conf.configure(PERFORM_ACTION).onEntry(performAction)
                .permit(action_finished, ANALYZE_ACTION)
                .permit(canceled, CANCEL);

        // Registers action_finished as a trigger that carries a VibrationResults; firing
        // resultEvent with a value moves the machine to ANALYZE_ACTION and passes the value to
        // analyzeAction.
        resultEvent = conf.setEventParameters(action_finished, VibrationResults.class);
        conf.configure(ANALYZE_ACTION).onEntryFrom(resultEvent, analyzeAction, VibrationResults.class)
                .permit(show_epilogue, EPILOGUE)
                .permit(end, EXIT);

        conf.configure(EPILOGUE).onEntry(showEpilogue)
                .permit(epilogue_accepted, EXIT)
                .permit(epilogue_denied, EXIT)
                .permit(canceled, CANCEL);

        // EXIT runs exitAction whichever of the three triggers led there.
        conf.configure(EXIT).onEntryFrom(epilogue_accepted, exitAction)
                .onEntryFrom(epilogue_denied, exitAction)
                .onEntryFrom(end, exitAction);

        // CANCEL is reached through canceled, from either PERFORM_ACTION or EPILOGUE.
        conf.configure(CANCEL).onEntry(cancelAction);

        stateMachine = new FSM<>(ENTRY, conf);
        stateMachine.fire(start);
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return VibrationResults.class;
    }

    Operation performAction = new Operation() {
        @Override
        public void perform() {
            BaseGenericActionParameters attr = new BaseGenericActionParameters(getString(R.string.vibration_test_title), getString(R.string.vibration_test_description), 0);
            // The screen gets a fresh VibrationResults; the object this holder keeps comes back
            // later through the listener callbacks.
            VibrationActionFragmentScreen fragment = VibrationActionFragmentScreen.newInstance(inputs, new VibrationResults(), attr);
            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, fragment).commit();
        }
    };


    @Override
    public void onSkipped(int activityDepth, VibrationResults result) {
        this.result = result;
        stateMachine.fire(resultEvent, this.result);
    }

    @Override
    public void onFailed(int activityDepth, VibrationResults result) {
        this.result = result;
        stateMachine.fire(resultEvent, this.result);
    }

    @Override
    public void onSucceeded(int activityDepth, VibrationResults result) {
        // A success report fires canceled and skips both analysis and the epilogue; the screen's
        // cancelAction reports through this callback with hasUserCanceled set.
        this.result = result;
        stateMachine.fire(canceled);
    }


    Operation1 analyzeAction = new Operation1() {
        @Override
        public void perform(Object event) {
            // The event argument is not read; flag2Set alone decides whether the epilogue appears
            // or EXIT is reached directly.
            boolean showEpilogue = flag2Set;
            stateMachine.fire(showEpilogue ? show_epilogue : end);
        }
    };

    Operation showEpilogue = new Operation() {
        @Override
        public void perform() {
            // Each button records the user's answer in result before firing, so the result posted
            // on exit carries that answer.
            MessageFragment fragment = MessageFragment.newInstance(VideoStage.EPILOGUE, getString(R.string.vibration_test_title), getString(R.string.vibration_test_epilogue), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bonsai.d(tag, "accepted");
                    result.hasUserAccepted = true;
                    stateMachine.fire(epilogue_accepted);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bonsai.d(tag, "denied");
                    result.hasUserAccepted = false;
                    stateMachine.fire(epilogue_denied);
                }
            }, VibrationActionActivityHolder.this, result);
            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, fragment).commit();
        }
    };

    Operation exitAction = new Operation() {
        @Override
        public void perform() {
            // Posts the same result instance the callbacks stored, then ends the activity.
            EventBus.getDefault().post(result);
            VibrationActionActivityHolder.this.finish();
        }
    };

    Operation cancelAction = new Operation() {
        @Override
        public void perform() {
            // Does the same as exitAction; the two states differ only in which triggers reach
            // them.
            EventBus.getDefault().post(result);
            VibrationActionActivityHolder.this.finish();
        }
    };

}
