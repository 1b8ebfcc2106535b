/*
 * Hosts the battery-health fragment and drives its lifecycle with a state machine built in
 * onCreate. Firing start moves ENTRY to PERFORM_ACTION, whose entry action swaps in a fragment
 * built from the inputs and results fields. The fragment reports through the ResultListener
 * methods, which store the results and fire either action_finished carrying those results or
 * canceled. action_finished runs through ANALYZE_ACTION to EXIT, and canceled goes to CANCEL. Both
 * of those end states post the stored results on the default EventBus and finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.battery;

import android.content.Intent;
import android.os.Bundle;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.battery.BatteryHealthInputs;
import com.fendevex.diagnostics.sdk.businessComponents.action.battery.BatteryHealthResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.ResultListener;

public class BatteryHealthActionActivityHolder extends BaseActivityActionUIHolder
    implements ResultListener {

  private final String TAG = "CheckBatteryHealthActionActivityHolder";
  /**
   * Handle for action_finished with its BatteryHealthResults parameter. Firing through it is what
   * hands the results to the ANALYZE_ACTION entry action.
   */
  private EventWithParameters1<BatteryHealthResults> resultEvent;

  enum ActivityState {
    ENTRY,
    PERFORM_ACTION,
    CANCEL,
    ANALYZE_ACTION,
    EXIT
  }

  enum ActivityEvent {
    start,
    canceled,
    action_finished,
    analyze_finished,
    end
  }

  private FSM<ActivityState, ActivityEvent> machine;

  private BatteryHealthInputs inputs;
  private BatteryHealthResults results;


  /**
   * The fragment's cancelAction reports through onSucceeded, so this path leads to the CANCEL
   * state instead of analysis.
   */
  @Override public void onSucceeded(int resultCode, ActionResults r) {
    onCancelled(resultCode, (BatteryHealthResults) r);
  }

  /**
   * Failure and skip both end in the same transition to ANALYZE_ACTION. The cast throws
   * ClassCastException if another ActionResults subtype is passed.
   */
  @Override public void onFailed(int resultCode, ActionResults r) {
    onFinishAction(resultCode, (BatteryHealthResults) r);
  }

  @Override public void onSkipped(int resultCode, ActionResults r) {
    onActionFinished(resultCode, (BatteryHealthResults) r);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bonsai.d(TAG, "in onCreate");
    setContentView(R.layout.celle__layout_frame_activity);
    configureStateMachine();
  }

  /**
   * A null intent leaves inputs and results unchanged. A missing extra sets the field to null, and
   * that null is then passed on to the fragment.
   */
  @Override public void handleIntent(Intent intent) {
    if (intent != null) {
      inputs = intent.getParcelableExtra("BatteryHealthInputs");
      results = intent.getParcelableExtra("BatteryHealthResults");
    }
  }

  public void configureStateMachine() {
    FSMConfiguration<ActivityState, ActivityEvent> configuration =
        new FSMConfiguration<ActivityState, ActivityEvent>();
    resultEvent =
        configuration.setEventParameters(ActivityEvent.action_finished, BatteryHealthResults.class);

    configuration.configure(ActivityState.ENTRY).permit(ActivityEvent.start, ActivityState.PERFORM_ACTION);

    configuration.configure(ActivityState.PERFORM_ACTION).onEntry(performOperation)
        .permit(ActivityEvent.action_finished, ActivityState.ANALYZE_ACTION)
        .permit(ActivityEvent.canceled, ActivityState.CANCEL);

    // The analyze entry action is bound only to entry through resultEvent, and it receives the
    // fired results as its parameter.
    configuration.configure(ActivityState.ANALYZE_ACTION).onEntryFrom(resultEvent, analyzeOperation, BatteryHealthResults.class)
        .permit(ActivityEvent.analyze_finished, ActivityState.EXIT);

    configuration.configure(ActivityState.EXIT).onEntryFrom(ActivityEvent.analyze_finished, exitOperation);

    configuration.configure(ActivityState.CANCEL).onEntry(cancelOperation);

    machine = new FSM<ActivityState, ActivityEvent>(ActivityState.ENTRY, configuration);

    // Fired right after construction. start is the only event ENTRY permits, and it leads to
    // PERFORM_ACTION and the fragment swap.
    machine.fire(ActivityEvent.start);
  }

  @Override public Class<? extends ActionResults> getResultsClass() {
    return BatteryHealthResults.class;
  }

  private Operation performOperation = new Operation() {
    @Override public void perform() {
      BatteryHealthActionFragmentScreen currentF =
          BatteryHealthActionFragmentScreen.newInstance(inputs, results);

      fragmentManager.beginTransaction()
          .setCustomAnimations(R.anim.right_to_left_enter, R.anim.right_to_left_exit)
          .replace(R.id.fl_frame_activity_fragment_placeholder, currentF)
          .commit();
    }
  };

  private Operation1<BatteryHealthResults> analyzeOperation = new Operation1<BatteryHealthResults>() {
    @Override public void perform(BatteryHealthResults p) {
      analyze(p);
    }

    public void analyze(BatteryHealthResults results) {
      // Analysis does no work on the results and advances straight to EXIT. This is the only way
      // EXIT's entry action runs, since that action is bound to analyze_finished.
      machine.fire(ActivityEvent.analyze_finished);
    }
  };

  private Operation exitOperation = new Operation() {
    @Override public void perform() {
      EventBus.getDefault().post(results);
      finish();
    }
  };

  private Operation cancelOperation = new Operation() {
    @Override public void perform() {
      EventBus.getDefault().post(results);
      finish();
    }
  };

  /**
   * Stores the reported results before firing, so exitOperation later posts the same object that
   * was passed with the event.
   */
  public void onActionFinished(int resultCode, BatteryHealthResults r) {
    this.results = r;

    machine.fire(resultEvent, results);
  }

  public void onFinishAction(int resultCode, BatteryHealthResults r) {

    this.results = r;

    machine.fire(resultEvent, results);
  }

  public void onCancelled(int resultCode, BatteryHealthResults r) {
    this.results = r;
    machine.fire(ActivityEvent.canceled);
  }
}
