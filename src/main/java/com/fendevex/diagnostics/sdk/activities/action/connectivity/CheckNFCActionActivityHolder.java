/*
 * Runs one NFC check as an activity driven by a finite state machine: each state's entry operation
 * does its work and fires the next event. On entry the adapter is checked. If it is on, the test
 * screen is shown directly. If it is off, the user may first see an explanation, is then sent to
 * system settings, and the result is judged when the activity resumes, by a broadcast receiver or
 * by a timer. The machine, the shared results object, the adapter reference and the
 * awaitingNfcChange flag are read and written by the operations, lifecycle methods and fragment
 * callbacks alike. Both end states post the results on the EventBus and finish the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.connectivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.activities.base.MessageWorkingFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.CheckNFCInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.fendevex.diagnostics.sdk.utils.ConnectivityHelper;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CheckNFCResults;
import unnamed.IntentHandler;
import unnamed.ResultListener;
import unnamed.VideoStage;

/**
 * Acts as the listener for the working spinner fragment (ok and cancel) and for the result
 * callbacks of the test screen, turning each into a state machine event.
 */
public class CheckNFCActionActivityHolder extends BaseActivityActionUIHolder implements MessageWorkingFragment.CancelListener, MessageWorkingFragment.OkListener, ResultListener
{
	private final String logTag = "CheckNFCActionActivityHolder";

	/**
	 * CANCEL and EXIT are configured with an entry operation and no permitted events, so each run
	 * ends in one of them.
	 */
	enum ActionState { ENTRY, CHECK_INITIAL_STATE, PROLOGUE, ENABLE_NFC, WAIT_NFC_STATE_CHANGE, PERFORM_ACTION, ANALYZE_ACTION, CANCEL, EXIT }
	enum ActionEvent { start, init_state_sufficient, init_state_not_sufficient, init_state_not_sufficient_skip_prologue, prologue_accept, prologue_deny, wait_for_nfc_state_change, nfc_disabled, nfc_enabled, action_finished, analyze_finished, canceled, end }

	/**
	 * Passed to the working fragment only on API 18 and later; older devices use timerDelayMillis
	 * instead.
	 */
	private final long timeoutMillis = 7000;

	private FSM<ActionState, ActionEvent> fsm;
	/**
	 * Handle for action_finished with a CheckNFCResults argument; firing it passes that object as
	 * input to the ANALYZE_ACTION entry operation.
	 */
	private EventWithParameters1 eventParameters;
	private CheckNFCInputs inputs;
	/**
	 * Starts as a fresh instance, is handed to the prologue and test screens, and is replaced by
	 * the object each fragment callback delivers; whatever it holds at the end is posted.
	 */
	private CheckNFCResults results = new CheckNFCResults();

	private ConnectivityHelper.OnNFCStateChangedObserver nfcStateObserver;
	private NfcAdapter nfcAdapter;
	/**
	 * Set just before the working state is entered, and cleared by onResume so that the return
	 * from settings is evaluated once.
	 */
	private boolean awaitingNfcChange = false;
	/**
	 * Set only when the test screen is shown, so onNewIntent forwards intents only from that point
	 * on.
	 */
	private IntentHandler activeScreen = null;

	/**
	 * Delay for the single timer check on devices below API 18, counted from the onResume that
	 * starts it.
	 */
	private long timerDelayMillis = 5000L;
	private Timer timer = null;
	private MessageWorkingFragment workingFragment = null;
	/**
	 * Guards unregisterNfcObserver, which is called from several exits and from every onPause.
	 */
	private boolean receiverRegistered = false;

	Operation checkInitialStateOp = new Operation()
	{
		@Override
		public void perform()
		{
			Bonsai.d(logTag, "checkInitialState");
			nfcAdapter = NfcAdapter.getDefaultAdapter(CheckNFCActionActivityHolder.this);
			if (!nfcAdapter.isEnabled())
			{
				Bonsai.i(logTag, "NFC initial state is: OFF, sending user to Settings");
				// flag1Set decides whether the user sees the explanation screen or is sent
				// straight to settings.
				fsm.fire(flag1Set ? ActionEvent.init_state_not_sufficient : ActionEvent.init_state_not_sufficient_skip_prologue);
			}
			else
			{
				Bonsai.i(logTag, "NFC initial state is: ON, proceeding with action");
				fsm.fire(ActionEvent.init_state_sufficient);
			}
		}
	};

	Operation prologueOp = new Operation()
	{
		@Override
		public void perform()
		{
			Bonsai.d(logTag, "prologue");
			boolean isNfcEnabled = nfcAdapter.isEnabled();
			String enableState;
			if (isNfcEnabled)
			{
				enableState = getString(R.string.nfc_test_prologue_description_1_on) + "\n" + getString(R.string.nfc_test_prologue_description_2_on);
			}
			else
			{
				enableState = getString(R.string.nfc_test_prologue_description_1_off) + "\n" + getString(R.string.nfc_test_prologue_description_2_on);
			}

			// Accept moves to ENABLE_NFC. Deny first marks hasUserCanceled on the shared results,
			// so the posted object shows the user declined.
			MessageFragment fragment = MessageFragment.newInstance(VideoStage.PROLOGUE,
				getString(R.string.nfc_test_title),
				enableState,
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Bonsai.d(logTag, "accepted");
						fsm.fire(ActionEvent.prologue_accept);
					}
				},
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Bonsai.d(logTag, "denied");
						results.hasUserCanceled = true;
						fsm.fire(ActionEvent.prologue_deny);
					}
				},
				CheckNFCActionActivityHolder.this,
				results
			);

			// Added rather than replaced; the later states use replace, which swaps out whatever
			// sits in the placeholder.
			fragmentManager.beginTransaction().add(R.id.fl_frame_activity_fragment_placeholder, fragment).commit();
		}
	};

	Operation enableNfcOp = new Operation()
	{
		@Override
		public void perform()
		{
			Bonsai.d(logTag, "enableNfc");
			ConnectivityHelper.startNfcSettings(DiagnosticsSDK.getContext());
			// Must be set before the event fires so that the onResume after returning from
			// settings runs the on/off check.
			awaitingNfcChange = true;
			fsm.fire(ActionEvent.wait_for_nfc_state_change);
		}
	};

	Operation waitNfcStateOp = new Operation()
	{
		@Override
		public void perform()
		{
			Bonsai.d(logTag, "waitForNfcStateChange");
			// From API 18 the spinner gets a timeout and the adapter broadcast can be observed.
			// Below that, no timeout is passed, and onResume falls back to a timer.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				workingFragment = MessageWorkingFragment.newInstance(getString(R.string.nfc_test_title),
					getString(R.string.nfc_spinner_bottom_text_enable),
					true,
					CheckNFCActionActivityHolder.this,
					CheckNFCActionActivityHolder.this,
					timeoutMillis);
			}
			else
			{
				workingFragment = MessageWorkingFragment.newInstance(getString(R.string.nfc_test_title),
					getString(R.string.nfc_spinner_bottom_text_enable),
					true,
					CheckNFCActionActivityHolder.this,
					CheckNFCActionActivityHolder.this);

			}

			fragmentManager.beginTransaction()
				.replace(R.id.fl_frame_activity_fragment_placeholder, workingFragment)
				.commit();
		}
	};

	Operation performActionOp = new Operation()
	{
		@Override
		public void perform()
		{

			// The shared results object is handed to the screen, which reports back through the
			// ResultListener methods.
			CheckNFCActionFragmentScreen fragmentScreen = CheckNFCActionFragmentScreen.newInstance(new BaseGenericActionParameters(
				getString(R.string.nfc_test_title),
				getString(R.string.nfc_test_description), 0), inputs, results);
			activeScreen = fragmentScreen;
			fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, fragmentScreen).commit();
		}
	};

	Operation1 analyzeOp = new Operation1()
	{
		@Override
		public void perform(Object input)
		{
			// The input is not examined, because the fragment callbacks have already stored the
			// results; the machine moves straight on to EXIT.
			fsm.fire(ActionEvent.analyze_finished);
		}
	};

	Operation exitOp = new Operation()
	{
		@Override
		public void perform()
		{
			// post result event
			EventBus.getDefault().post(results);
			unregisterNfcObserver();
			finish();
		}
	};

	Operation cancelOp = new Operation()
	{
		@Override
		public void perform()
		{
			// Does the same as exitOp. Whether the user declined is carried only inside results,
			// for example in hasUserCanceled.
			EventBus.getDefault().post(results);
			unregisterNfcObserver();
			finish();
		}
	};

	@Override
	public void onSucceeded(int type, ActionResults results)
	{
		onFragmentCanceled(type, (CheckNFCResults) results);
	}

	@Override
	public void onFailed(int type, ActionResults results)
	{
		onFragmentTimeout(type, (CheckNFCResults) results);
	}

	@Override
	public void onSkipped(int type, ActionResults results)
	{
		onFragmentFinished(type, (CheckNFCResults) results);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bonsai.d(logTag, "onCreate");
		// The layout must be set before the machine starts, since the entry operations place
		// fragments into its placeholder.
		setContentView(R.layout.celle__layout_frame_activity);

		initStateMachine();
	}

	@Override
	public void handleIntent(final Intent intent)
	{
		if (intent != null)
		{
			// Null intents leave inputs unchanged. The extra key must match the one the caller
			// used.
			inputs = intent.getParcelableExtra("CheckNFCInputs");
		}
	}

	public void initStateMachine()
	{
		FSMConfiguration<ActionState, ActionEvent> configuration = new FSMConfiguration<>();

		// start
		configuration.configure(ActionState.ENTRY).permit(ActionEvent.start, ActionState.CHECK_INITIAL_STATE);
		configuration.configure(ActionState.CHECK_INITIAL_STATE)
			.onEntry(checkInitialStateOp)
			.permit(ActionEvent.init_state_sufficient, ActionState.PERFORM_ACTION)
			.permit(ActionEvent.init_state_not_sufficient, ActionState.PROLOGUE)
			.permit(ActionEvent.init_state_not_sufficient_skip_prologue, ActionState.ENABLE_NFC);
		// prologue
		configuration.configure(ActionState.PROLOGUE)
			.onEntry(prologueOp)
			.permit(ActionEvent.prologue_accept, ActionState.ENABLE_NFC)
			.permit(ActionEvent.prologue_deny, ActionState.CANCEL)
			.permit(ActionEvent.canceled, ActionState.CANCEL);
		// enable
		configuration.configure(ActionState.ENABLE_NFC)
			.onEntry(enableNfcOp)
			.permit(ActionEvent.wait_for_nfc_state_change, ActionState.WAIT_NFC_STATE_CHANGE);
		// wait for NFC on
		configuration.configure(ActionState.WAIT_NFC_STATE_CHANGE)
			.onEntry(waitNfcStateOp)
			.permit(ActionEvent.nfc_disabled, ActionState.CANCEL)
			.permit(ActionEvent.nfc_enabled, ActionState.PERFORM_ACTION)
			.permit(ActionEvent.canceled, ActionState.CANCEL);
		// action
		configuration.configure(ActionState.PERFORM_ACTION)
			.onEntry(performActionOp)
			.permit(ActionEvent.action_finished, ActionState.ANALYZE_ACTION)
			.permit(ActionEvent.canceled, ActionState.CANCEL);
		// Registered after PERFORM_ACTION is configured; the returned handle is what
		// onFragmentFinished and onFragmentTimeout fire.
		eventParameters = configuration.setEventParameters(ActionEvent.action_finished, CheckNFCResults.class);
		// analyze
		configuration.configure(ActionState.ANALYZE_ACTION)
			.onEntry(analyzeOp)
			.permit(ActionEvent.analyze_finished, ActionState.EXIT);
		// exit
		configuration.configure(ActionState.EXIT).onEntry(exitOp);
		// cancel
		configuration.configure(ActionState.CANCEL).onEntry(cancelOp);

		// The machine starts in ENTRY, which only permits start.
		fsm = new FSM<>(ActionState.ENTRY, configuration);
		// Starting immediately runs checkInitialStateOp inside onCreate, so inputs and
		// flag1Set must already be set by then.
		fsm.fire(ActionEvent.start);
	}

	@Override
	public Class<? extends ActionResults> getResultsClass()
	{
		return CheckNFCResults.class;
	}

	private void unregisterNfcObserver()
	{
		Bonsai.d(logTag, "unregisterNfcObserver()");
		// If unregisterReceiver throws, the flag stays true, and later calls will try again and
		// log again.
		if (receiverRegistered)
		{
			try
			{
				unregisterReceiver(nfcStateObserver);
				receiverRegistered = false;
			}
			catch (IllegalArgumentException e)
			{
				Bonsai.d(logTag, "cannot unregister receiver - already unregistered");
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		Bonsai.d(logTag, "onResume()");

		// True on the first resume after settings, and also on any later resume while the spinner
		// is still visible, for example after the user left settings and came back.
		if (awaitingNfcChange || (workingFragment != null && workingFragment.isVisible()))
		{
			awaitingNfcChange = false;

			// check nfc on/off state
			if (nfcAdapter.isEnabled())
			{ // nfc is ON - continue with test

				Bonsai.d(logTag, "nfc is enabled - continue with test");

				fsm.fire(ActionEvent.nfc_enabled);
			}
			else
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					// Registered only when NFC is still off on resume. STATE_TURNING_ON keeps
					// waiting, STATE_ON continues the test, and any other state, such as turning
					// off, moves to CANCEL.
					nfcStateObserver = new ConnectivityHelper.OnNFCStateChangedObserver()
					{
						@Override
						public void onAdapterStateChanged(int state)
						{
							Bonsai.d(logTag, "OnNFCStateChanged(): state = " + state);

							if (state == NfcAdapter.STATE_ON)
							{ // nfc is ON - continue with test
								unregisterNfcObserver();
								Bonsai.d(logTag, "nfc is ON - continuing with test...");

								fsm.fire(ActionEvent.nfc_enabled);
							}
							else if (state == NfcAdapter.STATE_TURNING_ON)
							{ // nfc is turning on
								Bonsai.d(logTag, "nfc is turning on...");
							}
							else
							{ // nfc is turning off or is off
								unregisterNfcObserver();
								Bonsai.d(logTag, "nfc is not on or "+
									"turning on - finishing test.");
								fsm.fire(ActionEvent.nfc_disabled);
							}
						}
					};
					IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
					registerReceiver(nfcStateObserver, filter);
					receiverRegistered = true;
				}
				else
				{
					Bonsai.d(logTag, "api level < 18, using timer");

					// using a timer as a hack to give user some time to enable NFC
					startTimer();
				}
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Stops the timer and the receiver so no NFC events fire while paused. If the spinner is
		// still visible, onResume sets them up again.
		cancelTimer();
		unregisterNfcObserver();

		if (nfcAdapter != null)
		{
			try
			{
				nfcAdapter.disableForegroundDispatch(this);
			}
			catch (IllegalStateException e)
			{
				Bonsai.d(logTag, "unable to disable foreground dispatch - activity already paused.", e);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		Bonsai.i(logTag, "onNewIntent()");
		super.onNewIntent(intent);

		// Intents arriving before the test screen exists are dropped here.
		if (activeScreen != null)
		{
			activeScreen.handleIntent(intent);
		}
	}

	/**
	 * Finished and timeout take the same path: both store the delivered results and fire
	 * action_finished, carrying them to ANALYZE_ACTION.
	 */
	public void onFragmentFinished(int type, CheckNFCResults results)
	{
		Bonsai.i(logTag, "onFragmentFinished");
		this.results = results;
		awaitingNfcChange = false;
		fsm.fire(eventParameters, this.results);
	}

	public void onFragmentTimeout(int type, CheckNFCResults results)
	{
		Bonsai.i(logTag, "onFragmentTimeout");
		this.results = results;
		awaitingNfcChange = false;
		fsm.fire(eventParameters, this.results);
	}

	public void onFragmentCanceled(int type, CheckNFCResults results)
	{
		Bonsai.i(logTag, "onFragmentCanceled");
		this.results = results;
		awaitingNfcChange = false;
		// Unlike the two methods above, the delivered results reach the post only through the
		// field, because the canceled event carries no argument.
		fsm.fire(ActionEvent.canceled);
	}

	@Override
	public void onOk()
	{
		Bonsai.d(logTag, "onWorkingFragmentFinished()");

		// cancel the test unless nfc was enabled
		if (nfcAdapter != null && nfcAdapter.isEnabled())
		{
			Bonsai.d(logTag, "onWorkingFragmentFinished(): nfc enabled");
		}
		else
		{
			Bonsai.d(logTag, "onWorkingFragmentFinished(): nfc disabled - cancel test");
			fsm.fire(ActionEvent.canceled);
		}
	}

	@Override
	public void onCancel()
	{
		Bonsai.d(logTag, "onWorkingFragmentCanceled()");
		// Fired from the working state or the prologue, this leads to CANCEL, which posts the
		// results and finishes.
		fsm.fire(ActionEvent.canceled);
	}

	private void startTimer()
	{
		Bonsai.d(logTag, "setTimer");

		timer = new Timer();
		// Runs once on the Timer's own thread and samples the adapter a single time. If NFC is on
		// at 5000 ms, the test continues; otherwise it moves to CANCEL.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				Bonsai.d(logTag, "nfc timer timeout");
				if (nfcAdapter.isEnabled())
				{ // NFC is ON
					Bonsai.d(logTag, "schedule: NFC enabled");
					fsm.fire(ActionEvent.nfc_enabled);
				}
				else
				{ // NFC is OFF
					Bonsai.d(logTag, "schedule: NFC disabled, canceling action");
					fsm.fire(ActionEvent.nfc_disabled);
				}
			}
		}, timerDelayMillis);
	}

	private void cancelTimer()
	{
		Bonsai.d(logTag, "cancelTimer()");
		if (timer != null)
		{
			timer.cancel();
			// A cancelled Timer cannot schedule again, so it is dropped, and startTimer always
			// builds a new one.
			timer = null;
		}
	}
}
