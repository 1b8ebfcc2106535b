/*
 * Runs the front or rear camera photo test as a state machine configured in onCreate. When
 * flag1Set is true, the machine enters a prologue that shows camera-specific text with accept and
 * deny buttons; otherwise it goes straight to the photo fragment. A finished or completed action
 * fires the parameterized action_finished event, after which the analysis step moves on to EXIT at
 * once. A cancel or a denied prologue moves to CANCEL. Both end states post the current result on
 * the default EventBus and finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.display.DisplayTestMessageFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.CameraSnapPhotoInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.CameraHelper;
import unnamed.CameraSnapPhotoResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class CameraSnapPhotoActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {
    /**
     * Entry action of CANCEL, reached by prologue_deny or canceled; on deny, the posted result
     * carries the hasUserCanceled flag set by the button.
     */
    Operation cancelOperation = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(CameraSnapPhotoActionActivityHolder.this.result);
            CameraSnapPhotoActionActivityHolder.this.finish();
        }
    };
    /**
     * Entry action of EXIT, run only for analyze_finished; posts the result stored by the last
     * onAction call.
     */
    Operation exitOperation = new Operation() {
        @Override
        public void perform() {
            EventBus.getDefault().post(CameraSnapPhotoActionActivityHolder.this.result);
            CameraSnapPhotoActionActivityHolder.this.finish();
        }
    };
    private CameraSnapPhotoInputs inputs;
    private final String logTag = "CameraSnapPhotoActionActivityHolder";
    /**
     * Entry action of PERFORM_ACTION. Replacing removes every fragment in the placeholder,
     * including a prologue added there. The photo fragment starts with a fresh results object
     * rather than result.
     */
    Operation performActionOperation = new Operation() {
        @Override
        public void perform() {
            CameraSnapPhotoActionFragmentScreen cameraFragment = CameraSnapPhotoActionFragmentScreen.newInstance(CameraSnapPhotoActionActivityHolder.this.inputs, new CameraSnapPhotoResults());
            CameraSnapPhotoActionActivityHolder.this.fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_visible, R.anim.exit_fade).replace(R.id.fl_frame_activity_fragment_placeholder, cameraFragment).commit();
        }
    };
    /**
     * No analysis is done here: the delivered result is ignored and analyze_finished is fired at
     * once, so ANALYZE_ACTION passes straight on to EXIT.
     */
    Operation1 analyzeOperation = new Operation1() {
        @Override
        public void perform(Object result) {
            CameraSnapPhotoActionActivityHolder.this.stateMachine.fire(SnapEvent.analyze_finished);
        }
    };
    private EventWithParameters1 eventParameters;
    /**
     * Starts as an empty results object, so a prologue deny can set hasUserCanceled and post it
     * before any action result arrives; the onAction methods replace it.
     */
    private CameraSnapPhotoResults result = new CameraSnapPhotoResults();
    /**
     * Entry action of PROLOGUE: builds the message screen and stacks it into the placeholder.
     */
    Operation prologueOperation = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(CameraSnapPhotoActionActivityHolder.this.logTag, "prologue");
            String PROLOGUE_SPECIFIC_TITLE = "";
            // Title and message are chosen by comparing inputs.cameraId with the back id, then the
            // front id. For example, an id equal to the back id gives the rear strings, and an id
            // matching neither keeps the initial values.
            if (CameraSnapPhotoActionActivityHolder.this.inputs.cameraId == CameraHelper.getBackCameraId()) {
                PROLOGUE_SPECIFIC_TITLE = CameraSnapPhotoActionActivityHolder.this.getString(R.string.camera_rear_test_title);
            } else if (CameraSnapPhotoActionActivityHolder.this.inputs.cameraId == CameraHelper.getFrontCameraId()) {
                PROLOGUE_SPECIFIC_TITLE = CameraSnapPhotoActionActivityHolder.this.getString(R.string.camera_front_test_title);
            }
            String PROLOGUE_SPECIFIC_MESSAGE = "";
            if (CameraSnapPhotoActionActivityHolder.this.inputs.cameraId == CameraHelper.getBackCameraId()) {
                PROLOGUE_SPECIFIC_MESSAGE = CameraSnapPhotoActionActivityHolder.this.getString(R.string.camera_rear_test_description);
            } else if (CameraSnapPhotoActionActivityHolder.this.inputs.cameraId == CameraHelper.getFrontCameraId()) {
                PROLOGUE_SPECIFIC_MESSAGE = CameraSnapPhotoActionActivityHolder.this.getString(R.string.camera_front_test_description);
            }
            // Accept moves the machine to PERFORM_ACTION; deny marks the result cancelled and
            // moves to CANCEL.
            DisplayTestMessageFragment prologueFragment = DisplayTestMessageFragment.newInstance(VideoStage.CAMERA_PROLOGUE, PROLOGUE_SPECIFIC_TITLE, PROLOGUE_SPECIFIC_MESSAGE, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bonsai.d(CameraSnapPhotoActionActivityHolder.this.logTag, "accepted");
                    CameraSnapPhotoActionActivityHolder.this.stateMachine.fire(SnapEvent.prologue_accept);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bonsai.d(CameraSnapPhotoActionActivityHolder.this.logTag, "denied");
                    CameraSnapPhotoActionActivityHolder.this.result.hasUserCanceled = true;
                    CameraSnapPhotoActionActivityHolder.this.stateMachine.fire(SnapEvent.prologue_deny);
                }
            }, CameraSnapPhotoActionActivityHolder.this, CameraSnapPhotoActionActivityHolder.this.result);
            // Adding, rather than replacing, places the prologue over whatever the container
            // holds; the later replace in performActionOperation clears it.
            CameraSnapPhotoActionActivityHolder.this.fragmentManager.beginTransaction().setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit).add(R.id.fl_frame_activity_fragment_placeholder, prologueFragment).commit();
        }
    };
    private FSM<SnapState, SnapEvent> stateMachine;

    /**
     * start and skip_prologue choose the first state, the prologue buttons fire prologue_accept
     * and prologue_deny, analyzeOperation fires analyze_finished, and the onAction methods fire
     * action_finished and canceled.
     */
    enum SnapEvent {
        start,
        skip_prologue,
        prologue_accept,
        prologue_deny,
        action_finished,
        analyze_finished,
        show_epilogue,
        canceled,
        end
    }

    /**
     * No epilogue state exists here; CANCEL and EXIT have no outgoing transitions and finish the
     * activity on entry.
     */
    enum SnapState {
        ENTRY,
        PROLOGUE,
        PERFORM_ACTION,
        ANALYZE_ACTION,
        CANCEL,
        EXIT
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return CameraSnapPhotoResults.class;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void onSucceeded(int eventId, ActionResults result2) {
        onActionCanceled(eventId, (CameraSnapPhotoResults) result2);
    }

    @Override
    public void onFailed(int eventId, ActionResults result2) {
        onActionCompleted(eventId, (CameraSnapPhotoResults) result2);
    }

    @Override
    public void onSkipped(int eventId, ActionResults result2) {
        onActionFinished(eventId, (CameraSnapPhotoResults) result2);
    }

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        Bonsai.d(this.logTag, "onCreate");
        setContentView(R.layout.celle__layout_frame_activity);
        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            this.inputs = (CameraSnapPhotoInputs) intent.getParcelableExtra("CameraSnapPhotoInputs");
        }
    }

    public void configureStateMachine() {
        FSMConfiguration config = new FSMConfiguration<>();
        // ENTRY has two ways out; the event fired at the end of this method decides whether the
        // prologue is shown.
        config.configure(SnapState.ENTRY).permit(SnapEvent.start, SnapState.PROLOGUE).permit(SnapEvent.skip_prologue, SnapState.PERFORM_ACTION);
        config.configure(SnapState.PROLOGUE).onEntry(this.prologueOperation).permit(SnapEvent.prologue_accept, SnapState.PERFORM_ACTION).permit(SnapEvent.prologue_deny, SnapState.CANCEL).permit(SnapEvent.canceled, SnapState.CANCEL);
        config.configure(SnapState.PERFORM_ACTION).onEntry(this.performActionOperation).permit(SnapEvent.action_finished, SnapState.ANALYZE_ACTION).permit(SnapEvent.canceled, SnapState.CANCEL);
        // Types action_finished with CameraSnapPhotoResults. The onAction methods fire the
        // returned handle so the result reaches analyzeOperation.
        this.eventParameters = config.setEventParameters(SnapEvent.action_finished, CameraSnapPhotoResults.class);
        config.configure(SnapState.ANALYZE_ACTION).onEntryFrom(this.eventParameters, this.analyzeOperation, CameraSnapPhotoResults.class).permit(SnapEvent.analyze_finished, SnapState.EXIT);
        // EXIT runs its operation only when entered through analyze_finished, which is its only
        // incoming transition.
        config.configure(SnapState.EXIT).onEntryFrom(SnapEvent.analyze_finished, this.exitOperation);
        config.configure(SnapState.CANCEL).onEntry(this.cancelOperation);
        this.stateMachine = new FSM<>(SnapState.ENTRY, config);
        // Example: flag1Set true fires start and shows the prologue; false fires skip_prologue and
        // the photo fragment appears without one.
        this.stateMachine.fire(this.flag1Set ? SnapEvent.start : SnapEvent.skip_prologue);
    }

    /**
     * The result is stored before firing because exitOperation posts the field, not the event
     * argument.
     */
    public void onActionFinished(int requestCode, CameraSnapPhotoResults result2) {
        this.result = result2;
        this.stateMachine.fire(this.eventParameters, this.result);
    }

    /**
     * Identical to onActionFinished; neither method uses the request code.
     */
    public void onActionCompleted(int requestCode, CameraSnapPhotoResults result2) {
        this.result = result2;
        this.stateMachine.fire(this.eventParameters, this.result);
    }

    /**
     * The result is stored before canceled fires, so cancelOperation posts this object; canceled
     * is permitted from PROLOGUE and PERFORM_ACTION.
     */
    public void onActionCanceled(int requestCode, CameraSnapPhotoResults result2) {
        this.result = result2;
        this.stateMachine.fire(SnapEvent.canceled);
    }
}
