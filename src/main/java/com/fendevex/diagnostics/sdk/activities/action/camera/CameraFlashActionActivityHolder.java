/*
 * Runs the camera flash test as a small state machine. Creating the activity configures the
 * machine and fires start, which swaps in the flash fragment. Results come back through the
 * ResultListener callbacks. These store the result in actionResult and then fire either the
 * parameterized action_finished event or canceled. After ANALYZE_ACTION, the flag2Set field
 * decides whether an epilogue screen asks the user to accept or deny before exit, or whether the
 * activity exits at once. Every route into CANCEL or EXIT passes through an onAction method first,
 * so the object those end states post on the default EventBus is always the stored result.
 */
package com.fendevex.diagnostics.sdk.activities.action.camera;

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

import unnamed.CameraFlashResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class CameraFlashActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {
    /**
     * Entry action of CANCEL: posts the stored result so subscribers still receive it, then closes
     * the activity.
     */
    Operation cancelOperation = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(CameraFlashActionActivityHolder.this.actionResult);
            CameraFlashActionActivityHolder.this.finish();
        }
    };
    /**
     * Entry action of EXIT for epilogue_accepted, epilogue_denied and end. It does the same as
     * cancelOperation, so any difference between a cancelled run and a finished run travels only
     * inside the result object.
     */
    Operation exitOperation = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(CameraFlashActionActivityHolder.this.actionResult);
            CameraFlashActionActivityHolder.this.finish();
        }
    };
    /**
     * Entry action of EPILOGUE: replaces the current fragment with a message screen. Its two
     * buttons record the answer in actionResult.hasUserAccepted before firing their event. Both
     * events lead to EXIT, so the answer is visible only through the posted result.
     */
    Operation epilogueOperation = new Operation() {
        @Override
        public void perform() {
            VideoStage videoStage = VideoStage.EPILOGUE;
            MessageFragment epilogueFragment = MessageFragment.newInstance(videoStage, CameraFlashActionActivityHolder.this.getString(R.string.camera_flash_test_title), CameraFlashActionActivityHolder.this.getString(R.string.camera_flash_test_epilogue), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bonsai.d(CameraFlashActionActivityHolder.this.logTag, "accepted");
                    CameraFlashActionActivityHolder.this.actionResult.hasUserAccepted = true;
                    CameraFlashActionActivityHolder.this.stateMachine.fire(FlashEvent.epilogue_accepted);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bonsai.d(CameraFlashActionActivityHolder.this.logTag, "denied");
                    CameraFlashActionActivityHolder.this.actionResult.hasUserAccepted = false;
                    CameraFlashActionActivityHolder.this.stateMachine.fire(FlashEvent.epilogue_denied);
                }
            }, CameraFlashActionActivityHolder.this, CameraFlashActionActivityHolder.this.actionResult);
            // Replacing the flash fragment removes it from the container, so its onPause runs and
            // releases the camera if it is still held.
            CameraFlashActionActivityHolder.this.fragmentManager.beginTransaction().setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit).replace(R.id.fl_frame_activity_fragment_placeholder, epilogueFragment).commit();
        }
    };
    private CameraFlashActionFragmentScreen fragment;
    /**
     * Result last delivered through an onAction method; null until the first callback, and posted
     * as-is by both the cancel and exit operations.
     */
    private CameraFlashResults actionResult;
    private ActionInputsWithTimeout inputs;
    private final String logTag = "CameraFlashActionActivityHolder";
    /**
     * Entry action of ANALYZE_ACTION. The result carried by action_finished is ignored, and
     * flag2Set alone chooses the next step: true fires show_epilogue toward EPILOGUE, false fires
     * end toward EXIT.
     */
    Operation1 analyzeOperation = new Operation1() {
        @Override
        public void perform(Object result) {
            CameraFlashActionActivityHolder.this.stateMachine.fire(CameraFlashActionActivityHolder.this.flag2Set ? FlashEvent.show_epilogue : FlashEvent.end);
        }
    };
    Operation startTestOperation = new Operation() {
        @Override
        public void perform() {
            BaseGenericActionParameters fragmentParameters = new BaseGenericActionParameters(CameraFlashActionActivityHolder.this.getString(R.string.camera_flash_test_title), CameraFlashActionActivityHolder.this.getString(R.string.camera_flash_test_description), 0);
            // The fragment gets a fresh CameraFlashResults rather than actionResult. That object
            // becomes the fragment's shared result and comes back through the listener callbacks.
            CameraFlashActionActivityHolder.this.fragment = CameraFlashActionFragmentScreen.newInstance(CameraFlashActionActivityHolder.this.inputs, new CameraFlashResults(), fragmentParameters);
            CameraFlashActionActivityHolder.this.fragmentManager.beginTransaction().setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit).replace(R.id.fl_frame_activity_fragment_placeholder, CameraFlashActionActivityHolder.this.fragment).commit();
        }
    };
    private EventWithParameters1 eventParameters;
    private FSM<FlashState, FlashEvent> stateMachine;

    /**
     * Events fed to the machine. start comes from configureStateMachine, action_finished and
     * canceled come from the onAction methods, show_epilogue and end come from analyzeOperation,
     * and the two epilogue events come from the epilogue buttons.
     */
    enum FlashEvent {
        start,
        action_finished,
        show_epilogue,
        epilogue_accepted,
        epilogue_denied,
        canceled,
        end
    }

    /**
     * ENTRY is the initial state; CANCEL and EXIT have no outgoing transitions, and each finishes
     * the activity on entry.
     */
    enum FlashState {
        ENTRY,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        EPILOGUE,
        CANCEL,
        EXIT
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return CameraFlashResults.class;
    }

    /**
     * A success report is routed to onActionCanceled, so it fires canceled and the machine goes to
     * CANCEL; the flash fragment's cancelAction reports through onSucceeded.
     */
    @Override
    public void onSucceeded(int eventId, ActionResults result) {
        onActionCanceled(eventId, (CameraFlashResults) result);
    }

    /**
     * A failure, such as the flash fragment's timer firing, is treated like a finished action:
     * onActionCompleted fires action_finished with the result.
     */
    @Override
    public void onFailed(int eventId, ActionResults result) {
        onActionCompleted(eventId, (CameraFlashResults) result);
    }

    /**
     * Reached when the fragment receives its result; onActionFinished leads to the same
     * action_finished transition.
     */
    @Override
    public void onSkipped(int eventId, ActionResults result) {
        onActionFinished(eventId, (CameraFlashResults) result);
    }

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        Bonsai.d(this.logTag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);
        // Configuration ends by firing start, so the test begins as soon as the activity is
        // created.
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent) {
        // With a null intent, inputs keeps whatever value it already had.
        if (intent != null) {
            this.inputs = (ActionInputsWithTimeout) intent.getParcelableExtra("ActionInputsWithTimeout");
        }
    }

    /**
     * Configures and starts the flash-test state machine. Events not
     * permitted in the current state are handed to the FSM's own handling.
     */
    public void configureStateMachine() {
        FSMConfiguration config = new FSMConfiguration<>();
        config.configure(FlashState.ENTRY).permit(FlashEvent.start, FlashState.PERFORM_ACTION);
        config.configure(FlashState.PERFORM_ACTION).onEntry(this.startTestOperation).permit(FlashEvent.action_finished, FlashState.ANALYZE_ACTION).permit(FlashEvent.canceled, FlashState.CANCEL);
        // Types action_finished with CameraFlashResults. The returned handle is what the onAction
        // methods fire, so that the result reaches analyzeOperation.
        this.eventParameters = config.setEventParameters(FlashEvent.action_finished, CameraFlashResults.class);
        // onEntryFrom ties analyzeOperation to the parameterized event, so it runs when
        // ANALYZE_ACTION is entered through that handle.
        config.configure(FlashState.ANALYZE_ACTION).onEntryFrom(this.eventParameters, this.analyzeOperation, CameraFlashResults.class).permit(FlashEvent.show_epilogue, FlashState.EPILOGUE).permit(FlashEvent.end, FlashState.EXIT);
        // From EPILOGUE a late canceled still goes to CANCEL, while accept and deny both reach
        // EXIT.
        config.configure(FlashState.EPILOGUE).onEntry(this.epilogueOperation).permit(FlashEvent.epilogue_accepted, FlashState.EXIT).permit(FlashEvent.epilogue_denied, FlashState.EXIT).permit(FlashEvent.canceled, FlashState.CANCEL);
        // EXIT runs exitOperation for each of its three incoming events and has no permit calls,
        // so the machine stays there.
        config.configure(FlashState.EXIT).onEntryFrom(FlashEvent.epilogue_accepted, this.exitOperation).onEntryFrom(FlashEvent.epilogue_denied, this.exitOperation).onEntryFrom(FlashEvent.end, this.exitOperation);
        config.configure(FlashState.CANCEL).onEntry(this.cancelOperation);
        this.stateMachine = new FSM<>(FlashState.ENTRY, config);
        this.stateMachine.fire(FlashEvent.start);
    }

    /**
     * The result is stored before firing because the exit and cancel operations post the field,
     * not the event argument.
     */
    public void onActionFinished(int requestCode, CameraFlashResults actionResult2) {
        this.actionResult = actionResult2;
        this.stateMachine.fire(this.eventParameters, this.actionResult);
    }

    /**
     * Same as onActionFinished; neither method uses the request code.
     */
    public void onActionCompleted(int requestCode, CameraFlashResults actionResult2) {
        this.actionResult = actionResult2;
        this.stateMachine.fire(this.eventParameters, this.actionResult);
    }

    /**
     * The result is stored before canceled fires, so cancelOperation posts this object; canceled
     * is permitted from PERFORM_ACTION and EPILOGUE.
     */
    public void onActionCanceled(int requestCode, CameraFlashResults actionResult2) {
        this.actionResult = actionResult2;
        this.stateMachine.fire(FlashEvent.canceled);
    }
}
