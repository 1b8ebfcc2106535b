/*
 * Walks the user through switching the device's NFC adapter to the state requested in the
 * SetNFCInputs, then reports the outcome by posting a SetNFCResults on the default EventBus and
 * finishing the activity. A small state machine drives the flow. It checks the current state
 * first; if that differs from the request, it shows a prologue (or skips it), opens the system NFC
 * settings, and then waits on a working fragment. When the user comes back, onResume compares the
 * states again, and either settles at once or waits for the change through a broadcast receiver
 * (API 18 and up) or a one-shot timer. The shared result object, the actionStarted flag and the
 * receiverRegistered flag carry state between these steps, and inputs must already be set before
 * the machine reaches the initial check.
 */
package com.fendevex.diagnostics.sdk.activities.action.connectivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.activities.base.MessageWorkingFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetNFCInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.fendevex.diagnostics.sdk.utils.ConnectivityHelper;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ResultListener;
import unnamed.VideoStage;
import unnamed.SetNFCResults;

public class SetNFCActionActivityHolder extends BaseActivityActionUIHolder
		implements MessageWorkingFragment.CancelListener, MessageWorkingFragment.OkListener, ResultListener {

	/**
	 * Spinner timeout in milliseconds, given to the working fragment only on API 18 and above.
	 */
	private final long spinnerTimeout = 7000;
	/**
	 * Delay in milliseconds before the pre-API-18 timer reads the adapter state once.
	 */
	private final long timerDelay = 5000;
	private NfcAdapter adapter;
	private MessageWorkingFragment workingFragment;
	/**
	 * Filled in step by step by the operations and callbacks, then posted as a whole by END or
	 * CANCEL.
	 */
	private SetNFCResults result = new SetNFCResults();
	private ConnectivityHelper.OnNFCStateChangedObserver receiver;
	private Timer timer = null;
	private final String logTag = "SetNFCActionActivityHolder";
	/**
	 * Set only after the settings screen is opened, so the next onResume, on return from settings,
	 * knows to check the adapter state.
	 */
	private boolean actionStarted = false; // An indicator of whether our action
											// had started.
	private boolean receiverRegistered = false;
	private SetNFCInputs inputs;
	/**
	 * Pause in milliseconds before the adapter is read again after a state-change broadcast.
	 */
	private final long receiverSleepMs = 200;
	private FSM<State, Event> stateMachine;

	/**
	 * ENTRY is only the starting point; END and CANCEL have no outgoing transitions configured.
	 */
	public enum State {ENTRY, CHECK_INITIAL_STATE, PROLOGUE, END, CANCEL, PERFORM_ACTION, WAIT_FOR_NFC_STATE}

	public enum Event {
		start,
		adapter_null,
		init_state_sufficient,
		init_state_not_sufficient,
		init_state_not_sufficient_skip_prologue,
		prologue_accept,
		prologue_deny,
		wait_for_nfc_state_change,
		nfc_state_sufficient,
		nfc_state_not_sufficient,
		canceled
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bonsai.d(logTag, "onCreate");
		setContentView(R.layout.celle__layout_frame_activity);
		configureStateMachine();
	}

	@Override
	public void onSucceeded(int fragmentId, ActionResults fragmentResults) {
		onFragmentCanceled(fragmentId, (SetNFCResults) fragmentResults);
	}

	@Override
	public void onFailed(int fragmentId, ActionResults fragmentResults) {
		onFragmentResumed(fragmentId, (SetNFCResults) fragmentResults);

	}

	@Override
	public void onSkipped(int fragmentId, ActionResults fragmentResults) {
		onFragmentFinished(fragmentId, (SetNFCResults) fragmentResults);
	}

	/**
	 * Empty; onSkipped delegates here.
	 */
	public void onFragmentFinished(int fragmentId, SetNFCResults fragmentResults) {

	}

	/**
	 * Empty; onFailed delegates here.
	 */
	public void onFragmentResumed(int fragmentId, SetNFCResults fragmentResults) {

	}

	@Override
	public void handleIntent(Intent intent) {
		// A null intent leaves inputs as it was, which may still be null.
		if (intent != null) {
			this.inputs = (SetNFCInputs) intent.getParcelableExtra("SetNFCInputs");
		}
	}

	/**
	 * Runs on entry to CHECK_INITIAL_STATE and picks the next event; for example, a request to
	 * enable with NFC already on fires init_state_sufficient, which goes to END with
	 * result.enabled true.
	 */
	Operation checkInitialStateOp = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "checkInitialState");
			adapter = NfcAdapter.getDefaultAdapter(SetNFCActionActivityHolder.this);
			if (adapter == null) {
				Bonsai.d(logTag, "adapter is null, canceling");
				stateMachine.fire(Event.adapter_null);
			} else if (adapter.isEnabled() == inputs.enabled) {
				Bonsai.d(logTag, "requested state is as current state - finish test");
				result.enabled = true;
				stateMachine.fire(Event.init_state_sufficient);
			} else {
				Bonsai.d(logTag, "current state != requested state, moving on to prologue");
				// With flag1Set false, the prologue screen is skipped and settings open directly.
				stateMachine.fire(flag1Set ? Event.init_state_not_sufficient
						: Event.init_state_not_sufficient_skip_prologue);
			}
		}
	};

	/**
	 * END and CANCEL run the same steps; the receiver is unregistered before finish so it does not
	 * outlive the activity.
	 */
	Operation endOp = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "end");
			unregisterNfcStateObserver();
			cancelTimer();
			EventBus.getDefault().post(result);
			SetNFCActionActivityHolder.this.finish();
		}
	};

	Operation prologueOp = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "prologue");
			boolean isEnabled = adapter.isEnabled();
			// Two lines of text: the first describes the current adapter state, the second the
			// requested one.
			String msg = (isEnabled ? getString(R.string.nfc_test_prologue_description_1_on)
					: getString(R.string.nfc_test_prologue_description_1_off))
					+ "\n" + (inputs.enabled ? getString(R.string.nfc_test_prologue_description_2_on) : getString(R.string.nfc_test_prologue_description_2_off));
			MessageFragment messageFragment = MessageFragment.newInstance(VideoStage.PROLOGUE,
					getString(R.string.nfc_test_title),
					msg, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bonsai.d(logTag, "accepted");
							stateMachine.fire(Event.prologue_accept);
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bonsai.d(logTag, "denied");
							// Marks the result as a user cancel before CANCEL posts it.
							result.hasUserCanceled = true;
							stateMachine.fire(Event.prologue_deny);
						}
					}, SetNFCActionActivityHolder.this, result);
			// Added rather than replaced; the working fragment shown later replaces it in the same
			// container.
			fragmentManager.beginTransaction().add(R.id.fl_frame_activity_fragment_placeholder, messageFragment)
					.commit();
		}
	};

	Operation cancelOp = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "cancel");
			unregisterNfcStateObserver();
			cancelTimer();
			EventBus.getDefault().post(result);
			SetNFCActionActivityHolder.this.finish();
		}
	};

	/**
	 * Opens NFC settings and moves straight on to WAIT_FOR_NFC_STATE, so the working fragment is
	 * shown behind the settings screen.
	 */
	Operation performActionOp = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "action");
			ConnectivityHelper.startNfcSettings(SetNFCActionActivityHolder.this);
			stateMachine.fire(Event.wait_for_nfc_state_change);
			// Set after the event is fired, so the wait operation runs with the flag still false;
			// it is read in onResume.
			actionStarted = true;
		}
	};

	Operation waitForNfcStateOp = new Operation() {
		@Override
		public void perform() {
			Bonsai.d(logTag, "waitForNFCState");
			// The timeout overload is used only where the broadcast receiver path exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				workingFragment = MessageWorkingFragment.newInstance(
						getString(R.string.nfc_test_title),
						getString(inputs.enabled ? R.string.nfc_spinner_bottom_text_enable
								: R.string.nfc_spinner_bottom_text_disable), true,
						SetNFCActionActivityHolder.this, SetNFCActionActivityHolder.this,
						spinnerTimeout);
			} else {
				workingFragment = MessageWorkingFragment.newInstance(
						getString(R.string.nfc_test_title),
						getString(inputs.enabled ? R.string.nfc_spinner_bottom_text_enable
								: R.string.nfc_spinner_bottom_text_disable), true,
						SetNFCActionActivityHolder.this, SetNFCActionActivityHolder.this);
			}
			fragmentManager.beginTransaction().replace(R.id.fl_frame_activity_fragment_placeholder, workingFragment)
					.commit();
		}
	};

	public void configureStateMachine() {

		FSMConfiguration<State, Event> configuration = new FSMConfiguration<>();

		// Each permit maps an event to the target state; entry operations fire the next event
		// themselves, chaining the states together.
		configuration.configure(State.ENTRY).permit(Event.start, State.CHECK_INITIAL_STATE);

		configuration.configure(State.CHECK_INITIAL_STATE)
				.onEntry(checkInitialStateOp)
				.permit(Event.init_state_sufficient, State.END)
				.permit(Event.init_state_not_sufficient, State.PROLOGUE)
				.permit(Event.init_state_not_sufficient_skip_prologue, State.PERFORM_ACTION)
				.permit(Event.adapter_null, State.CANCEL);

		configuration.configure(State.END).onEntry(endOp);

		configuration.configure(State.PROLOGUE)
				.onEntry(prologueOp)
				.permit(Event.prologue_accept, State.PERFORM_ACTION)
				.permit(Event.prologue_deny, State.CANCEL)
				.permit(Event.canceled, State.CANCEL);

		configuration.configure(State.CANCEL).onEntry(cancelOp);

		configuration.configure(State.PERFORM_ACTION)
				.onEntry(performActionOp)
				.permit(Event.wait_for_nfc_state_change, State.WAIT_FOR_NFC_STATE);

		configuration.configure(State.WAIT_FOR_NFC_STATE)
				.onEntry(waitForNfcStateOp)
				.permit(Event.nfc_state_sufficient, State.END)
				.permit(Event.nfc_state_not_sufficient, State.END)
				.permit(Event.canceled, State.CANCEL);

		stateMachine = new FSM<>(State.ENTRY, configuration);
		// Firing start here begins the whole flow from onCreate.
		stateMachine.fire(Event.start);

	}

	@Override
	public Class<? extends ActionResults> getResultsClass() {
		return SetNFCResults.class;
	}

	@Override
	protected void onResume() {

		super.onResume();
		Bonsai.d(logTag, "onResume");
		// Runs the check on return from settings, or whenever the working fragment is still
		// showing, for example after a pause that onPause cleaned up.
		if (actionStarted || (workingFragment != null && workingFragment.isVisible())) {
			actionStarted = false;
			// Example: request to disable, user returns with NFC off; the states match, so
			// nfc_state_sufficient leads to END at once.
			if (adapter.isEnabled() == inputs.enabled) {
				// No need to wait.
				Bonsai.d(logTag, "current state == requested state, finish action");
				result.enabled = true;
				stateMachine.fire(Event.nfc_state_sufficient);
			} else {
				Bonsai.d(logTag, "current state != requested state, wait for state change");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					Bonsai.d(logTag, "api >= 18, using receiver");
					// A new receiver is built each time this branch runs; onPause unregisters the
					// previous one.
					receiver = new ConnectivityHelper.OnNFCStateChangedObserver() {
						@Override
						public void onAdapterStateChanged(int nfcStateParam) {
							Bonsai.d(logTag, "OnNFCStateChanged(): current state = " + nfcStateParam + ", " +
									"requested state = " + inputs.enabled);
							// Transitional states such as STATE_TURNING_ON are ignored, so the
							// machine acts only on a settled state.
							if (nfcStateParam == NfcAdapter.STATE_ON ||
									nfcStateParam == NfcAdapter.STATE_OFF) {
								// The sleep and the event run off the broadcast thread, so the
								// receiver callback returns immediately.
								Thread bckThr = new Thread(new Runnable() {
									@Override
									public void run() {
										Bonsai.d(SetNFCActionActivityHolder.this.logTag, "OnNFCStateChanged(): beforeSleep: isEnabled= " +
												SetNFCActionActivityHolder.this.adapter.isEnabled());
										try {
											// Give the adapter a moment before reading its state.
											Thread.sleep(receiverSleepMs);
										} catch (InterruptedException e) {
											e.printStackTrace();
											Bonsai.e(logTag, "OnResume()", e);
										}
										Bonsai.d(logTag, "OnNFCStateChanged(): afterSleep: isEnabled= " +
												SetNFCActionActivityHolder.this.adapter.isEnabled());
										// Compares the requested state with the actual adapter
										// state instead of trusting nfcStateParam.
										result.enabled = (SetNFCActionActivityHolder.this.inputs.enabled ==
												SetNFCActionActivityHolder.this.adapter.isEnabled());
										if (result.enabled) {
											stateMachine.fire(Event.nfc_state_sufficient);
										} else {
											stateMachine.fire(Event.nfc_state_not_sufficient);
										}
									}
								});
								bckThr.start();
							}
						}
					};
					IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
					registerReceiver(receiver, filter);
					receiverRegistered = true;
				} else {
					Bonsai.d(logTag, "api < 18, using timer");
					setTimer();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// While paused, no receiver stays registered; onResume registers a new one if the working
		// fragment is still visible.
		super.onPause();
		Bonsai.d(logTag, "onPause");
		cancelTimer();
		unregisterNfcStateObserver();
	}

	/**
	 * Cancel from the working fragment; canceled is permitted only from PROLOGUE and
	 * WAIT_FOR_NFC_STATE.
	 */
	@Override
	public void onCancel() {
		Bonsai.d(logTag, "onWorkingFragmentCanceled");
		result.hasUserCanceled = true;
		stateMachine.fire(Event.canceled);
	}

	@Override
	public void onOk() {
		Bonsai.d(logTag, "onWorkingFragmentFinished: curr state = " + adapter.isEnabled() + ", requested state = " +
				inputs.enabled);
		// True when the adapter matches the request, whichever direction that is.
		boolean isEnabled = adapter.isEnabled() == inputs.enabled;
		if (isEnabled) {
			result.enabled = true;
			stateMachine.fire(Event.nfc_state_sufficient);
		} else {
			stateMachine.fire(Event.nfc_state_not_sufficient);
		}
	}

	private void setTimer() {
		Bonsai.d(logTag, "setTimer");
		this.timer = new Timer();

		// Fires once after timerDelay, on the Timer's own thread, and moves to END with the state
		// read at that moment.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Bonsai.d(logTag, "nfc timer timeout");
				boolean nfcStateSufficient = adapter.isEnabled() == inputs.enabled;
				if (nfcStateSufficient) {
					Bonsai.d(logTag, "schedule: NFC state is as requested");
					stateMachine.fire(Event.nfc_state_sufficient);
				} else {
					Bonsai.d(logTag, "schedule: NFC state is NOT as requested");
					stateMachine.fire(Event.nfc_state_not_sufficient);
				}
			}
		}, timerDelay);
	}

	private void cancelTimer() {
		Bonsai.d(logTag, "cancelTimer");
	}

	private void unregisterNfcStateObserver() {
		Bonsai.d(logTag, "unregisterNfcStateObserver");
		if (receiverRegistered) {
			Bonsai.d(logTag, "receiver registered - un-registering");
			// Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered; in that case the flag stays true.
			try {
				unregisterReceiver(receiver);
				receiverRegistered = false;
			} catch (IllegalArgumentException e) {
				Bonsai.d(logTag, "cannot un-register receiver - already un-registered");
			}
		}
	}


	public void onFragmentCanceled(int fragmentId, SetNFCResults fragmentResults) {
		Bonsai.d(logTag, "onFragmentCanceled");
		// Replaces the shared result with the fragment's object, so that object is what CANCEL
		// posts.
		result = fragmentResults;
		stateMachine.fire(Event.canceled);
	}
}
