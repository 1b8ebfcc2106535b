/*
 * Runs the brightness test screen through a state machine: onCreate fires start, which enters
 * DISPLAY_BRIGHTNESS_IMAGE and swaps in the image fragment. Each fragment callback replaces
 * results with the ContrastActionStatus the fragment reports. A timeout or a touch fires the
 * parameterized display_image_timed_out event and leads to an accept/deny epilogue, while a cancel
 * leads to CANCEL. END and CANCEL both post the current results on the default EventBus and finish
 * the activity, so the epilogue answer recorded on results is part of what gets posted.
 */
package com.fendevex.diagnostics.sdk.activities.action.display;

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
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.ContrastActionStatus;
import unnamed.ResultListener;
import unnamed.VideoStage;

/**
 * implements the Activity  for the Brightness action
 */
public class BrightnessActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener {

    /**
     * END and CANCEL are terminal; their configurations only add an entry operation.
     */
    enum BrightnessState {
        ENTRY,
        DISPLAY_BRIGHTNESS_IMAGE,
        EPILOGUE,
        CANCEL,
        END
    };

    /**
     * display_image_timed_out is fired both on a timeout and on a touch of the image, always
     * through the typed displayTimeoutEvent.
     */
    enum BrightnessEvent {
        start,
        cancel,
        display_image_timed_out,
        epilogue_accept,
        epilogue_deny,
        end
    }

    private final String logTag = "BrightnessActionActivityHolder";
    private ActionInputsWithTimeout inputs;
    /**
     * A placeholder until the fragment first reports. The fragment builds its own
     * ContrastActionStatus, and the first callback swaps that object in here, so the epilogue
     * writes onto the fragment's object.
     */
    private ContrastActionStatus results = new ContrastActionStatus();

    private FSM<BrightnessState, BrightnessEvent> stateMachine;
    /**
     * Assigned in configureFSM as the parameterized form of display_image_timed_out; firing that
     * event with results goes through it.
     */
    private EventWithParameters1 displayTimeoutEvent;

    /**
     * Standard Android method of Activity, creates the content view
     *
     * @param savedInstanceState only used by framework, we do not use
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(logTag, "onCreate");

        setContentView(R.layout.celle__layout_frame_activity);

        // configureFSM ends by firing start, so the image fragment is committed during onCreate.
        configureFSM();
    }

    /**
     * Handles the input intent
     *
     * @param intent the intent from Android framework
     */
    @Override
    public void handleIntent(Intent intent) {
        if (null != intent) {
            // inputs stays null when there is no intent; showImageOperation passes it to the
            // fragment, which reads its timeout.
            inputs = intent.getParcelableExtra("ActionInputsWithTimeout");
        }
    }

    /**
     * onSucceeded goes to the cancel route, onFailed to the timeout route and onSkipped to the
     * finished route. The image fragment reports a cancel, a timeout and a touch through these
     * three callbacks respectively.
     */
    @Override
    public void onSucceeded(int resultCode, ActionResults results) {
        onFragmentCanceled(resultCode, (ContrastActionStatus) results);
    }

    @Override
    public void onFailed(int resultCode, ActionResults results) {
        onFragmentTimeout(resultCode, (ContrastActionStatus) results);
    }

    @Override
    public void onSkipped(int resultCode, ActionResults results) {
        onFragmentFinished(resultCode, (ContrastActionStatus) results);
    }

    /**
     * When the fragment is completed, we propagate the call to the state machine
     *
     * @param resultCode resultCode
     * @param results    the results as aggregated by the fragment
     */
    public void onFragmentFinished(int resultCode, ContrastActionStatus results) {
        Bonsai.d(logTag, "onFragmentFinished: results.isBrightnessImageDisplayed: "+results.contrastImageDisplayed);
        this.results = results;
        // A touch and a timeout both end here with the same event, so DISPLAY_BRIGHTNESS_IMAGE
        // moves to EPILOGUE either way. The results travel as the event parameter, but EPILOGUE's
        // entry operation does not read it.
        stateMachine.fire(displayTimeoutEvent, this.results);
    }

    /**
     * When the fragment is timed out, we propagate the call to the state machine
     *
     * @param resultCode resultCode
     * @param results    the results as aggregated by the fragment
     */
    public void onFragmentTimeout(int resultCode, ContrastActionStatus results) {
        Bonsai.d(logTag, "onFragmentTimeout results.isBrightnessImageDisplayed:"+results.contrastImageDisplayed);
        this.results = results;
        // Fires the same event as onFragmentFinished; the two callbacks differ only in their log
        // line.
        stateMachine.fire(displayTimeoutEvent, this.results);
    }

    /**
     * When the fragment is cancelled, we propagate the call to the state machine
     *
     * @param resultCode resultCode
     * @param results    the results as aggregated by the fragment
     */
    public void onFragmentCanceled(int resultCode, ContrastActionStatus results) {
        Bonsai.d(logTag, "onFragmentCanceled results.isBrightnessImageDisplayed:"+results.contrastImageDisplayed);
        this.results = results;
        // cancel is permitted from DISPLAY_BRIGHTNESS_IMAGE and EPILOGUE, and both lead to CANCEL.
        stateMachine.fire(BrightnessEvent.cancel);
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return ContrastActionStatus.class;
    }

    Operation showImageOperation = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "displayBrightnessImage");
            BaseGenericActionParameters uiParameters = new BaseGenericActionParameters(getString(R.string.brightness_test_title), getString(R.string.brightness_test_description), 0);
            // The fragment gets no results object; it creates its own and hands it back through
            // the callbacks.
            BrightnessActionFragmentScreen fragmentHolder = BrightnessActionFragmentScreen.newInstance(inputs, uiParameters);

            // replace swaps out any fragment currently in the placeholder.
            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, fragmentHolder).commit();
        }
    };

    Operation epilogueOperation = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "epilogue");
            // Each button writes hasUserAccepted on the current results before firing, so END
            // posts the answer.
            MessageFragment fragmentHolder = MessageFragment.newInstance(VideoStage.EPILOGUE,
                    getString(R.string.brightness_test_title),
                    getString(R.string.brightness_test_epilogue_description),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(logTag, "accepted");
                            results.hasUserAccepted = true;
                            // EPILOGUE maps both epilogue_accept and epilogue_deny to END, so
                            // accepting and denying differ only in the recorded flag.
                            stateMachine.fire(BrightnessEvent.epilogue_accept);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bonsai.d(logTag, "denied");
                            results.hasUserAccepted = false;
                            stateMachine.fire(BrightnessEvent.epilogue_deny);
                        }
                    },
                    BrightnessActionActivityHolder.this, results);

            fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, fragmentHolder).commit();
        }

    };

    Operation cancelOperation = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "cancel");
            // Posts whatever results the fragment last reported, with hasUserCanceled set when the
            // cancel came from cancelAction.
            EventBus.getDefault().post(results);

            // finish the activity
            BrightnessActionActivityHolder.this.finish();
        }
    };

    Operation endOperation = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "end");
            // END is reached only from EPILOGUE through the accept or deny buttons, so the posted
            // results always carry a hasUserAccepted answer.
            EventBus.getDefault().post(results);

            // finish the activity
            BrightnessActionActivityHolder.this.finish();
        }
    };

    public void configureFSM() {
        Bonsai.d(logTag, "configureFSM");
        FSMConfiguration<BrightnessState, BrightnessEvent> machineConfig = new FSMConfiguration<BrightnessState, BrightnessEvent>();

        // ENTRY only permits start, which is fired once at the end of this method.
        machineConfig.configure(BrightnessState.ENTRY).permit(BrightnessEvent.start, BrightnessState.DISPLAY_BRIGHTNESS_IMAGE);

        // display the brightness image until timeout, touch or cancel
        machineConfig.configure(BrightnessState.DISPLAY_BRIGHTNESS_IMAGE)
                .onEntry(showImageOperation)
                .permit(BrightnessEvent.display_image_timed_out, BrightnessState.EPILOGUE) // if the library times out or user touches the image, then the image closes
                .permit(BrightnessEvent.cancel, BrightnessState.CANCEL);

        // the timed-out event carries the fragment results
        displayTimeoutEvent = machineConfig.setEventParameters(BrightnessEvent.display_image_timed_out, ContrastActionStatus.class);

        // EPILOGUE has its own cancel route, so a cancel after the image phase posts results
        // through CANCEL rather than END.
        machineConfig.configure(BrightnessState.EPILOGUE)
                .onEntry(epilogueOperation)
                .permit(BrightnessEvent.epilogue_accept, BrightnessState.END)
                .permit(BrightnessEvent.epilogue_deny, BrightnessState.END)
                .permit(BrightnessEvent.cancel, BrightnessState.CANCEL);

        machineConfig.configure(BrightnessState.CANCEL)
                .onEntry(cancelOperation);

        // END uses plain onEntry, so endOperation runs whichever permitted event arrives.
        machineConfig.configure(BrightnessState.END)
                .onEntry(endOperation);

        // The machine starts in ENTRY, and the immediate start event moves it to
        // DISPLAY_BRIGHTNESS_IMAGE.
        stateMachine = new FSM<BrightnessState, BrightnessEvent>(BrightnessState.ENTRY, machineConfig);
        stateMachine.fire(BrightnessEvent.start);
    }
}
