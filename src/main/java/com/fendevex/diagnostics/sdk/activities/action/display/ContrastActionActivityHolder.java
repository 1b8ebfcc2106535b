/*
 * Runs the contrast display test as a small state machine: onCreate builds the FSM and fires start
 * at once, which shows ContrastActionFragmentScreen in the frame placeholder. The fragment reports
 * back through the ResultListener methods. Its timer and a touch on the image both fire the
 * parameterized timed-out event with the results and move to POST_ACTION, while its back press
 * fires cancel. POST_ACTION either ends or shows a MessageFragment epilogue whose two buttons
 * record hasUserAccepted. The CANCEL and END states both post the shared results object on the
 * default EventBus and finish the activity.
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

import unnamed.ContrastActionResults;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class ContrastActionActivityHolder extends BaseActivityActionUIHolder implements ResultListener
{
	final private String tag = "ContrastActionActivityHolder";
	/**
	 * Built in configureFSM during onCreate, and each fire call below relies on it being set by
	 * then.
	 */
	private FSM<ContrastActionState,ContrastActionEvent> fsm;

	/**
	 * Handle returned by setEventParameters. display_image_timed_out is fired only through this
	 * handle, together with a ContrastActionResults argument, and never through the plain enum
	 * constant.
	 */
	private EventWithParameters1 timedOutEvent;

	/**
	 * Replaced by whichever fragment callback arrives, then changed by the epilogue buttons and
	 * posted by the CANCEL or END operation.
	 */
	private ContrastActionResults results = new ContrastActionResults();

	enum ContrastActionState
	{
		ENTRY,
		DISPLAY_CONTRAST_IMAGE,
		POST_ACTION,
		EPILOGUE,
		CANCEL,
		END
	}

	enum ContrastActionEvent
	{
		start,
		cancel,
		display_image_timed_out,
		show_epilogue,
		epilogue_accept,
		epilogue_deny,
		end
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		Bonsai.d(tag, "onCreate");
		setContentView(R.layout.celle__layout_frame_activity);
		// The Operation fields are assigned by instance initializers when the object is
		// constructed, so they are already non-null here even though they are declared after
		// configureFSM.
		configureFSM();
	}

	/**
	 * Read by displayContrastImageOperation when start is fired inside configureFSM, so the
	 * fragment receives whatever handleIntent had stored before that moment.
	 */
	private ActionInputsWithTimeout	actionInputs;

	@Override
	public void handleIntent(Intent intent) {
		if (null != intent) {
			actionInputs	= intent.getParcelableExtra("ActionInputsWithTimeout");
		}
	}

	public void configureFSM()
	{
		Bonsai.d(tag, "configureFSM");

		// New FSM configuration
		FSMConfiguration<ContrastActionState,ContrastActionEvent> config=new FSMConfiguration<ContrastActionState,ContrastActionEvent>();

		config.configure(ContrastActionState.ENTRY)
		.permit(ContrastActionEvent.start,ContrastActionState.DISPLAY_CONTRAST_IMAGE);

		// Declares that display_image_timed_out carries one ContrastActionResults parameter. The
		// returned handle is what handleFragmentFinished and handleFragmentTimeout fire.
		timedOutEvent=config.setEventParameters(ContrastActionEvent.display_image_timed_out,ContrastActionResults.class);

		config.configure(ContrastActionState.DISPLAY_CONTRAST_IMAGE)
		.onEntry(displayContrastImageOperation)
		.permit(ContrastActionEvent.display_image_timed_out,ContrastActionState.POST_ACTION)
		.permit(ContrastActionEvent.cancel,ContrastActionState.CANCEL);

		config.configure(ContrastActionState.POST_ACTION)
		.onEntry(postActionOperation)
		.permit(ContrastActionEvent.show_epilogue,ContrastActionState.EPILOGUE)
		.permit(ContrastActionEvent.end,ContrastActionState.END);

		config.configure(ContrastActionState.EPILOGUE)
		.onEntry(epilogueOperation)
		.permit(ContrastActionEvent.epilogue_accept,ContrastActionState.END)
		.permit(ContrastActionEvent.epilogue_deny,ContrastActionState.END)
		.permit(ContrastActionEvent.cancel, ContrastActionState.CANCEL);

		// CANCEL and END permit no events, so once either is entered the machine stays there while
		// the activity finishes.
		config.configure(ContrastActionState.CANCEL)
		.onEntry(cancelOperation);

		config.configure(ContrastActionState.END)
		.onEntry(endOperation);
			
		fsm=new FSM<ContrastActionState, ContrastActionEvent>(ContrastActionState.ENTRY,config);

		// Start the FSM
		fsm.fire(ContrastActionEvent.start);

	}
	@Override
	public Class<? extends ActionResults> getResultsClass() {
		return ContrastActionResults.class;
	}

	Operation displayContrastImageOperation=new Operation()
	{
		public void perform()
		{
			Bonsai.d(tag, "displayContrastImage");
			/*
			 * Create an instance of BaseGenericActionParameters to set the fragment's title and description
			 */

			BaseGenericActionParameters params=new BaseGenericActionParameters(
				getString(R.string.contrast_test_title),
				getString(R.string.contrast_test_description),
				0);

			ContrastActionFragmentScreen fragment=ContrastActionFragmentScreen.newInstance(actionInputs, params);

			fragmentManager
			.beginTransaction()
			.replace(R.id.fl_frame_activity_fragment_placeholder,fragment)
			.commit();
		}

	};

	/**
	 * The fragment calls onSucceeded from its back-press path with hasUserCanceled set, so this
	 * call maps to the cancel event. The cast requires data to be a ContrastActionResults.
	 */
	@Override
	public void onSucceeded(int requestCode, ActionResults data)
	{
		handleFragmentCanceled(requestCode, (ContrastActionResults) data);
	}

	/**
	 * Called by the fragment when its timer fires. The results go on to POST_ACTION, just as they
	 * do after a touch.
	 */
	@Override
	public void onFailed(int requestCode, ActionResults data)
	{
		handleFragmentTimeout(requestCode, (ContrastActionResults) data);
	}

	/**
	 * Called by the fragment when the contrast image is touched.
	 */
	@Override
	public void onSkipped(int requestCode, ActionResults data)
	{
		handleFragmentFinished(requestCode, (ContrastActionResults) data);
	}

	/**
	 * Stores the fragment's results before firing, so the later operations work on this object.
	 * The event is only permitted while in DISPLAY_CONTRAST_IMAGE.
	 */
	public void handleFragmentFinished(int requestCode, ContrastActionResults data)
	{
		Bonsai.d(tag, "onFragmentFinished: results.isContrastImageDisplayed: " + data.contrastImageDisplayed);
		results = data;
		fsm.fire(timedOutEvent, results); 
	}

	public void handleFragmentTimeout(int requestCode, ContrastActionResults results)
	{
		Bonsai.d(tag, "onFragmentTimeout results.isContrastImageDisplayed:" + results.contrastImageDisplayed);
		this.results = results;
		fsm.fire(timedOutEvent, this.results); 
	}

	/**
	 * Cancel is fired without parameters. The stored results, with hasUserCanceled set by the
	 * fragment, are what cancelOperation posts.
	 */
	public void handleFragmentCanceled(int requestCode, ContrastActionResults results)
	{
		Bonsai.d(tag, "onFragmentCanceled results.isContrastImageDisplayed:" + results.contrastImageDisplayed);
		this.results = results;
		fsm.fire(ContrastActionEvent.cancel); 
	}

	/*
	 * POST_ACTION operation
	 * This Operation decides if the Epilogue should be shown or not. 
	 */
	Operation postActionOperation=new Operation()
	{
		public void perform()
		{
			// If flag2Set is true, show_epilogue leads to EPILOGUE. If it is false, end leads
			// straight to END, and the results are posted with hasUserAccepted left as it was.
			fsm.fire(flag2Set?ContrastActionEvent.show_epilogue:ContrastActionEvent.end);
		}
	};

	/*
	 * EPILOGUE Operation 
	 */
	Operation epilogueOperation=new Operation()
	{
		public void perform()
		{
			Bonsai.d(tag, "epilogue");
			// The epilogue receives the current results object and this holder as its listener.
			// Each button records the user's choice on results before firing, and both choices
			// lead to END.
			MessageFragment fragment = MessageFragment.newInstance(VideoStage.EPILOGUE,
				getString(R.string.contrast_test_title),
				getString(R.string.contrast_test_epilogue_description),
				new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						Bonsai.d(tag, "accepted");
						results.hasUserAccepted = true;
						fsm.fire(ContrastActionEvent.epilogue_accept);
					}
				}, new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						Bonsai.d(tag, "denied");
						results.hasUserAccepted = false;
						fsm.fire(ContrastActionEvent.epilogue_deny);
					}
				},
				ContrastActionActivityHolder.this,
				results);
			fragmentManager
			.beginTransaction()
			.replace(R.id.fl_frame_activity_fragment_placeholder, fragment)
			.commit();
		}
	};

	/*
	 * CANCEL Operation
	 */
	Operation cancelOperation=new Operation()
	{
		public void perform()
		{
			Bonsai.d(tag, "cancel");
			// Posts the same results type that endOperation posts, so subscribers tell a cancel
			// from a normal end by its fields, such as hasUserCanceled.
			EventBus.getDefault().post(results);
			finish();
		}
	};

	/*
	 * END Operation
	 */
	Operation endOperation=new Operation()
	{
		public void perform()
		{
			Bonsai.d(tag, "end");
			EventBus.getDefault().post(results);
			finish();
		}
	};
}
