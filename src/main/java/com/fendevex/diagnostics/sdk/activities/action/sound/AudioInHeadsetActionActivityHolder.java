/*
 * Runs a headset audio test as a finite state machine built in onCreate. From ENTRY it goes to a
 * PROLOGUE message or straight to PERFORM_ACTION, depending on flag1Set. PERFORM_ACTION shows
 * AudioInHeadsetActionFragmentScreen, whose ResultListener calls come back here and fire
 * action_finished or canceled. ANALYZE_ACTION then moves to an EPILOGUE message or to EXIT,
 * depending on flag2Set. EXIT and CANCEL both post the current results on the default EventBus and
 * finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioInHeadsetInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.AudioInHeadsetResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class AudioInHeadsetActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener
{
  private final String       logTag = AudioInHeadsetActionActivityHolder.class.getSimpleName();

  private AudioInHeadsetInputs               inputs;
  /**
   * Starts as a fresh object used by the prologue; onActionFinished, onActionResult and
   * onActionCancelled overwrite it with the object the action fragment reports, so the EventBus
   * post carries that one.
   */
  private AudioInHeadsetResults              results   = new AudioInHeadsetResults();

  private FSM<State, Event>  stateMachine;
  /**
   * Parameterised trigger for action_finished that carries an AudioInHeadsetResults; the callbacks
   * fire this rather than the plain event so the results reach analyzeOperation.
   */
  private EventWithParameters1 actionFinishedEvent;

  /**
   * The headset action screen reports a cancel through onSucceeded, a timeout through onFailed and
   * finished playback through onSkipped; here onSucceeded leads to CANCEL while the other two both
   * fire action_finished.
   */
  @Override
  public void onSucceeded(int index, ActionResults actionResults)
  {
    onActionCancelled(index, (AudioInHeadsetResults) actionResults);
  }

  @Override
  public void onFailed(int index, ActionResults actionResults)
  {
    onActionResult(index, (AudioInHeadsetResults) actionResults);
  }

  @Override
  public void onSkipped(int index, ActionResults actionResults)
  {
    onActionFinished(index, (AudioInHeadsetResults) actionResults);
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bonsai.d(logTag, "onCreate");
    setContentView(R.layout.celle__layout_frame_activity);

    // The Operation fields are instance initialisers, so they already exist when the configuration
    // refers to them.
    configureStateMachine();
  }

  @Override
  public void handleIntent(Intent intent)
  {
    // A null intent leaves inputs null, and performActionOperation then hands that null to the
    // fragment.
    if (intent != null)
      inputs = (AudioInHeadsetInputs) intent.getParcelableExtra(AudioInHeadsetInputs.class.getSimpleName());
  }

  public void configureStateMachine()
  {
    FSMConfiguration<State, Event> fsmConfig = new FSMConfiguration<State, Event>();
    // ENTRY leaves only by start or skip_prologue; CANCEL and EXIT permit no events, so the
    // machine stops in either of them.
    fsmConfig.configure(State.ENTRY).permit(Event.start, State.PROLOGUE).permit(Event.skip_prologue, State.PERFORM_ACTION);
    fsmConfig.configure(State.PROLOGUE).onEntry(prologueOperation).permit(Event.prologue_accept, State.PERFORM_ACTION).permit(Event.prologue_deny, State.CANCEL).permit(Event.canceled, State.CANCEL);
    fsmConfig.configure(State.PERFORM_ACTION).onEntry(performActionOperation).permit(Event.action_finished, State.ANALYZE_ACTION).permit(Event.canceled, State.CANCEL);
    // Must be set up before the ANALYZE_ACTION line, which binds analyzeOperation to this
    // parameterised trigger.
    actionFinishedEvent = fsmConfig.setEventParameters(Event.action_finished, AudioInHeadsetResults.class);
    fsmConfig.configure(State.ANALYZE_ACTION).onEntryFrom(actionFinishedEvent, analyzeOperation, AudioInHeadsetResults.class).permit(Event.show_epilogue, State.EPILOGUE).permit(Event.end, State.EXIT);
    fsmConfig.configure(State.EPILOGUE).onEntry(epilogueOperation).permit(Event.epilogue_accepted, State.EXIT).permit(Event.epilogue_denied, State.EXIT).permit(Event.canceled, State.CANCEL);
    // EXIT is entered only through these three events, and each one runs exitOperation.
    fsmConfig.configure(State.EXIT).onEntryFrom(Event.epilogue_accepted, exitOperation).onEntryFrom(Event.epilogue_denied, exitOperation).onEntryFrom(Event.end, exitOperation);
    fsmConfig.configure(State.CANCEL).onEntry(cancelOperation);

    stateMachine = new FSM<State, Event>(State.ENTRY, fsmConfig);
    // Fired after stateMachine is assigned, since the click handlers the prologue sets up fire
    // their events on it.
    stateMachine.fire(flag1Set ? Event.start : Event.skip_prologue);
  }

  @Override
  public Class<? extends ActionResults> getResultsClass()
  {
    return AudioInHeadsetResults.class;
  }

  // ///// FSM Operations //////////////////////////////////////
  Operation prologueOperation      = new Operation()
  {
    @Override
    public void perform()
    {
      Bonsai.d(logTag, "prologue");

      MessageFragment messageFragment = MessageFragment.newInstance(VideoStage.PROLOGUE, 
                                                           AudioInHeadsetActionActivityHolder.this.getString(R.string.sound_headset_test_title),
                                                           AudioInHeadsetActionActivityHolder.this.getString(R.string.sound_headset_test_prologue),
                                                           new View.OnClickListener()
                                                           {
                                                             @Override
                                                             public void onClick(View v)
                                                             {
                                                                Bonsai.d(logTag, "accepted");
                                                                // In PROLOGUE, accept moves on to PERFORM_ACTION,
                                                                // while deny marks the user as having cancelled and
                                                                // goes to CANCEL.
                                                                stateMachine.fire(Event.prologue_accept);
                                                             }
                                                           }, 
                                                         new View.OnClickListener()
                                                           {
                                                             @Override
                                                             public void onClick(View v)
                                                             {
                                                                Bonsai.d(logTag, "denied");
                                                                // Set on the prologue-time results object, which is
                                                                // the one CANCEL then posts, because no action
                                                                // fragment has replaced it yet.
                                                                results.hasUserCanceled = true;
                                                                stateMachine.fire(Event.prologue_deny);
                                                             }
                                                           }, AudioInHeadsetActionActivityHolder.this, results);

      // The prologue is added to the empty placeholder; the later stages replace whatever fragment
      // is shown there.
      fragmentManager
          .beginTransaction()
          .add(R.id.fl_frame_activity_fragment_placeholder, messageFragment)
          .commit();
    }
  };
  

  Operation performActionOperation = new Operation()
  {
    @Override
    public void perform()
    {
      BaseGenericActionParameters parameters = new BaseGenericActionParameters(getString(R.string.sound_headset_test_title),
                                                                               getString(R.string.sound_headset_test_listen_description),
                                                                               R.drawable.celle__im_sound_action);
      // The fragment gets its own new results object rather than this.results, and the object it
      // reports back replaces this.results.
      AudioInHeadsetActionFragmentScreen fragment = AudioInHeadsetActionFragmentScreen.newInstance(inputs, new AudioInHeadsetResults(), parameters);

      fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, fragment).commit();
    }
  };
  

  Operation1     analyzeOperation       = new Operation1()
  {
    @Override
    public void perform(Object parameter)
    {
      // flag2Set alone chooses between showing the epilogue and ending straight away.
      stateMachine.fire(flag2Set ? Event.show_epilogue : Event.end);
    }
  };
  

  Operation epilogueOperation     = new Operation()
  {
    @Override
    public void perform()
    {
      MessageFragment messageFragment = MessageFragment.newInstance(VideoStage.EPILOGUE,
                                                           AudioInHeadsetActionActivityHolder.this.getString(R.string.sound_headset_test_title),
                                                           AudioInHeadsetActionActivityHolder.this.getString(R.string.sound_headset_test_epilogue),
                                                           new View.OnClickListener()
                                                           {
                                                             @Override
                                                             public void onClick(View v)
                                                             {
                                                                Bonsai.d(logTag, "accepted");
                                                                // Written on the results reported by the action
                                                                // fragment, since the callbacks replaced
                                                                // this.results before the epilogue was shown.
                                                                results.hasUserAccepted = true;
                                                                stateMachine.fire(Event.epilogue_accepted);
                                                             }
                                                           }, 
                                                         new View.OnClickListener()
                                                           {
                                                             @Override
                                                             public void onClick(View v)
                                                             {
                                                                Bonsai.d(logTag, "denied");
                                                                results.hasUserAccepted = false;
                                                                stateMachine.fire(Event.epilogue_denied);
                                                             }
                                                           }, AudioInHeadsetActionActivityHolder.this, results);

      fragmentManager
          .beginTransaction()
          .replace(R.id.fl_frame_activity_fragment_placeholder, messageFragment)
          .commit();
    }
  };
  

  Operation exitOperation    = new Operation()
  {
    @Override
    public void perform()
    {
      // EXIT and CANCEL deliver the outcome the same way: subscribers of the default EventBus
      // receive the results object, then the activity closes.
      EventBus.getDefault().post(results);
      finish();
    }
  };
  

  Operation cancelOperation  = new Operation()
  {
    @Override
    public void perform()
    {
      EventBus.getDefault().post(results);
      finish();
    }
  };
  

  // ///// FSM callbacks //////////////////////////////////////////
  public void onActionFinished(int testID, AudioInHeadsetResults results)
  {
    // onActionFinished and onActionResult behave alike: both keep the reported results and fire
    // the parameterised action_finished trigger with them.
    this.results = results;
    stateMachine.fire(actionFinishedEvent, this.results);
  }

  public void onActionResult(int testID, AudioInHeadsetResults results)
  {
    this.results = results;
    stateMachine.fire(actionFinishedEvent, this.results);
  }

  public void onActionCancelled(int testID, AudioInHeadsetResults results)
  {
    this.results = results;
    // canceled is permitted from PROLOGUE, PERFORM_ACTION and EPILOGUE, but not from ENTRY or
    // ANALYZE_ACTION.
    stateMachine.fire(Event.canceled);
  }


  // ///// State Machine Definition
  enum State
  {
    ENTRY, PROLOGUE, PERFORM_ACTION, ANALYZE_ACTION, EPILOGUE, CANCEL, EXIT
  }


  enum Event
  {
    start, skip_prologue, prologue_accept, prologue_deny, action_finished, show_epilogue, epilogue_accepted, epilogue_denied, canceled, end
  }
}
