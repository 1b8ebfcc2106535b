/*
 * Picks the mobile data action that suits the running OS and forwards that action's lifecycle to
 * the caller through a small state machine. start stores the callback and fires start, moving
 * ENTRY to INSPECT_OS_VERSION, whose entry operation fires the pre- or post-Lollipop event; the
 * matching PERFORM state builds atomic activity 10040 or 10030 from the input and enqueues it on
 * ThreadPoolManager with this flow as its callback. When that activity finishes or fails, the
 * flow's callback methods fire action_finished or canceled, and the EXIT or CANCEL entry
 * operations pass the activity, plus the error, on to mAtomicActivityCallback. The constructor
 * configures the machine, so it is ready before start can be called.
 */
package unnamed;

import android.os.Build;

import com.fendevex.diagnostics.sdk.api.inputs.SetMobileDataInput;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.Flow;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.factory.AtomicActivitiesFactory;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters2;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.Operation2;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

public class SetMobileDataFlow extends Flow {

    private final String flowName = "SetMobileDataFlow";

    /**
     * Built by configureFSM; every transition and entry operation goes through it.
     */
    private FSM<SetMobileDataFlow.FlowState, SetMobileDataFlow.FlowEvent> stateMachine;
    private final SetMobileDataInput input;

    enum FlowState {
        ENTRY,
        INSPECT_OS_VERSION,
        PERFORM_ACTION_10040,
        PERFORM_ACTION_10030,
        CANCEL,
        EXIT
    }

    enum FlowEvent {
        start,
        perform_pre_lollipop_action,
        perform_post_lollipop_action,
        action_finished,
        canceled,
        end
    }

    public SetMobileDataFlow(SetMobileDataInput input) {

        // The machine is configured before input is assigned; no operation reads input until start
        // fires, so the order is harmless.
        configureFSM();

        this.input = input;
    }

    @Override
    public void start(IAtomicActivityCallback atomicActivityCallback) {
        // The callback is stored before firing because the EXIT and CANCEL entry operations report
        // through it.
        mAtomicActivityCallback = atomicActivityCallback;
        stateMachine.fire(FlowEvent.start);
    }

    /**
     * Typed event handles filled in by configureFSM: one fires action_finished with the activity,
     * the other fires canceled with the activity and the error.
     */
    private EventWithParameters1 actionFinishedEvent;
    private EventWithParameters2 canceledEvent;

    Operation inspectOsVersionOperation = new Operation() {
        @Override
        public void perform() {
            // 21 is Lollipop's API level: a device on level 19 takes the 10040 path, one on level
            // 23 the 10030 path.
            if (Build.VERSION.SDK_INT < 21) {
                Bonsai.d(flowName, "starting flow for PRE Lollipop version");
                stateMachine.fire(FlowEvent.perform_pre_lollipop_action);
            } else {
                Bonsai.d(flowName, "starting flow for POST Lollipop version");
                stateMachine.fire(FlowEvent.perform_post_lollipop_action);
            }
        }
    };

    Operation performAction10040Operation = new Operation() {
        @Override
        public void perform() {

            AtomicActivity activity = null;
            try {

                Bonsai.d(flowName, "action_10040");

                final InputValues inputValues = new InputValues();
                // The whole input is passed as one string under key 27000 to the activity the
                // factory builds.
                inputValues.addInput("27000", input.toString());
                // pre-Lollipop mobile data action
                activity = AtomicActivitiesFactory.buildAtomicActivity(Integer.valueOf(10040), inputValues);
                activity.setAtomicActivityCallback(SetMobileDataFlow.this);
                ThreadPoolManager.getInstance().enqueue(activity);
            } catch (Exception e) {
                Bonsai.e(flowName, "error", e);
                // activity is still null when the factory itself threw, so the error callback can
                // receive a null activity.
                stateMachine.fire(canceledEvent, activity, AtomicActivityError.GENERAL_ERROR);
            }
        }
    };

    Operation performAction10030Operation = new Operation() {
        @Override
        public void perform() {

            AtomicActivity activity = null;
            try {
                Bonsai.d(flowName, "action_10030");

                final InputValues inputValues = new InputValues();
                // Same input shape as the pre-Lollipop path; only the activity id differs.
                inputValues.addInput("27000", input.toString());
                // post-Lollipop mobile data action
                activity = AtomicActivitiesFactory.buildAtomicActivity(Integer.valueOf(10030), inputValues);
                activity.setAtomicActivityCallback(SetMobileDataFlow.this);
                ThreadPoolManager.getInstance().enqueue(activity);
            } catch (Exception e) {
                Bonsai.e(flowName, "error", e);
                stateMachine.fire(canceledEvent, activity, AtomicActivityError.GENERAL_ERROR);
            }
        }
    };

    /**
     * The raw Operation1 hands its parameter over as Object, so it is cast back before being
     * forwarded to the caller.
     */
    Operation1<AtomicActivity> onFinishedOperation = new Operation1() {
        @Override
        public void perform(Object o) {
            finish((AtomicActivity) o);
        }

        public void finish(AtomicActivity activity) {

            mAtomicActivityCallback.onAtomicActivityFinished(activity);
        }
    };

    /**
     * Same pattern with two parameters: activity and error are cast back and forwarded together.
     */
    Operation2<AtomicActivity, AtomicActivityError> onErrorOperation = new Operation2() {
        @Override
        public void perform(Object o1, Object o2) {
            onError((AtomicActivity) o1, (AtomicActivityError) o2);
        }

        public void onError(AtomicActivity activity, AtomicActivityError error) {

            mAtomicActivityCallback.onAtomicActivityError(activity, error);
        }
    };

    @Override
    public void configureFSM() {

        FSMConfiguration<SetMobileDataFlow.FlowState, SetMobileDataFlow.FlowEvent> conf = new FSMConfiguration<>();

        conf.configure(FlowState.ENTRY).
                permit(FlowEvent.start, FlowState.INSPECT_OS_VERSION);


        conf.configure(FlowState.INSPECT_OS_VERSION).
                onEntry(inspectOsVersionOperation).
                permit(FlowEvent.perform_pre_lollipop_action, FlowState.PERFORM_ACTION_10040).
                permit(FlowEvent.perform_post_lollipop_action, FlowState.PERFORM_ACTION_10030);


        conf.configure(FlowState.PERFORM_ACTION_10040).
                onEntry(performAction10040Operation).
                permit(FlowEvent.action_finished, FlowState.EXIT).
                permit(FlowEvent.canceled, FlowState.CANCEL);

        // The parameter type is registered here, and the returned event must exist before EXIT's
        // onEntryFrom refers to it.
        actionFinishedEvent = conf.setEventParameters(FlowEvent.action_finished, AtomicActivity.class);

        conf.configure(FlowState.PERFORM_ACTION_10030).
                onEntry(performAction10030Operation).
                permit(FlowEvent.action_finished, FlowState.EXIT).
                permit(FlowEvent.canceled, FlowState.CANCEL);

        conf.configure(FlowState.EXIT).
                onEntryFrom(actionFinishedEvent, onFinishedOperation, AtomicActivity.class);

        // Likewise for canceled: declared with activity and error types before CANCEL refers to
        // it.
        canceledEvent = conf.setEventParameters(FlowEvent.canceled, AtomicActivity.class, AtomicActivityError.class);

        conf.configure(FlowState.CANCEL).
                onEntryFrom(canceledEvent, onErrorOperation, AtomicActivity.class, AtomicActivityError.class);

        // The machine starts in ENTRY, where start is the one permitted event; EXIT and CANCEL
        // have no outgoing transitions configured.
        stateMachine = new FSM<>(FlowState.ENTRY, conf);
    }

    @Override
    public void onAtomicActivityStarted(AtomicActivity atomicActivity) {
        // Start notices pass straight to the caller with no state change.
        Bonsai.d(flowName, "started atomic activity uid= " + atomicActivity.uuid);
        mAtomicActivityCallback.onAtomicActivityStarted(atomicActivity);
    }

    @Override
    public void onAtomicActivityFinished(AtomicActivity atomicActivity) {
        Bonsai.d(flowName, "finished atomic activity uid=" + atomicActivity.uuid);
        // Moves from either PERFORM state to EXIT, carrying the activity to onFinishedOperation.
        stateMachine.fire(actionFinishedEvent, atomicActivity);
    }

    @Override
    public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError atomicActivityError) {

        // Moves from either PERFORM state to CANCEL, whose entry operation forwards both values.
        stateMachine.fire(canceledEvent, atomicActivity, atomicActivityError);
    }

    /**
     * Status saving does nothing in this flow.
     */
    @Override
    public void saveAtomicActivityStatus(String s, AtomicActivityElementStatus atomicActivityElementStatus) {

    }

    @Override
    public void saveAtomicActivity(AtomicActivity atomicActivity) {

    }

    @Override
    public AtomicActivityElementStatus getAtomicActivityStatus(String s) {
        // The lookup returns null for any key.
        return null;
    }
}
