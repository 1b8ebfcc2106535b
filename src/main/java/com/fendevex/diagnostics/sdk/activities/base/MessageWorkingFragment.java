package com.fendevex.diagnostics.sdk.activities.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.R;
import com.dordefen.bonsai.Bonsai;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.BrandingConfig;
import unnamed.TextStyle2;

/**
 * Used to notify user that something is working
 */
public class MessageWorkingFragment extends BaseFragment {

    /**
     * An interface which is fired when the fragment finishes with {@link DismissReason#OK} (timeout).
     */
    public interface OkListener {
        void onOk();
    }

    /**
     * An interface which is fired when the fragment is cancelled using <i>back</i> pressing.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Reason of Fragment dismiss.
     */
    public enum DismissReason {
        OK,
        CANCEL,
        DESTROY
    }

    /**
     * Tag used for logs (debugging etc.)
     */
    private final String tag = "MessageWorkingFragment";

    /**
     * {@link MessageWorkingFragment.OkListener} configured when creating a
     * new instance of {@link MessageWorkingFragment}
     */
    private OkListener okListener = null;

    /**
     * {@link MessageWorkingFragment.CancelListener} configured when creating a
     * new instance of {@link MessageWorkingFragment}
     */
    private CancelListener cancelListener = null;

    /**
     * Title of the fragment to be shown.
     */
    private String title;

    /**
     * Main message of the fragment to be shown.
     */
    private String message;

    /**
     * UI progress bar displayed to user.
     */
    private ProgressBar progressBar;

    /**
     * View of fragment.
     */
    private View rootView;

    /**
     * Timer used to dismiss the fragment according to the timeout attribute.
     */
    private Timer timer = null;

    /**
     * Timeout after which the fragment will dismissed.<br><br>
     * Default value: <i>-1</i>
     */
    private long timeoutMillis = -1;


    /**
     * Indicates whether fragment can be dismissed using hardware or software <i>back</i> pressing.
     */
    private boolean cancelable = false;


    /**
     * Create new {@link MessageWorkingFragment} with full settings.
     *
     * @param title always display on top of the fragment
     * @param message the main message to be shown
     * @param cancelable indicates if the fragment can be dismissed using <i>back</i> pressing
     * @param okListener {@link MessageWorkingFragment.OkListener}
     * @param cancelListener {@link MessageWorkingFragment.CancelListener}
     * @return new instance of {@link MessageWorkingFragment}
     */
    public static MessageWorkingFragment newInstance(String title,
                                                     String message,
                                                     boolean cancelable,
                                                     OkListener okListener,
                                                     CancelListener cancelListener) {

        // Arguments go in a Bundle so the fragment can be recreated by the framework with the same
        // title, message and flag.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("isBackCancelable", cancelable);

        // No timeout key is stored here, so onCreate reads the -1 default and no timer is ever
        // started.
        MessageWorkingFragment fragment = new MessageWorkingFragment();
        // The listeners are held per instance, so a later newInstance call does not replace them.
        fragment.okListener = okListener;
        fragment.cancelListener = cancelListener;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Create new {@link MessageWorkingFragment} with full settings.
     *
     * @param title always display on top of the fragment
     * @param message the main message to be shown
     * @param cancelable indicates if the fragment can be dismissed using <i>back</i> pressing
     * @param okListener {@link MessageWorkingFragment.OkListener}
     * @param cancelListener {@link MessageWorkingFragment.CancelListener}
     * @param timeoutMillis timeout after which the fragment will dismissed
     * @return new instance of {@link MessageWorkingFragment}
     */
    public static MessageWorkingFragment newInstance(String title,
                                                     String message,
                                                     boolean cancelable,
                                                     OkListener okListener,
                                                     CancelListener cancelListener,
                                                     long timeoutMillis) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("isBackCancelable", cancelable);
        // Any value other than -1 starts a timer on resume; 0 dismisses the fragment almost at
        // once.
        bundle.putLong("timeOut", timeoutMillis);

        MessageWorkingFragment fragment = new MessageWorkingFragment();
        fragment.okListener = okListener;
        fragment.cancelListener = cancelListener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment came from newInstance; a bare
        // constructor gets a NullPointerException here.
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        cancelable = getArguments().getBoolean("isBackCancelable", false);
        // -1 means "no timeout"; onResume checks for exactly this value.
        timeoutMillis = getArguments().getLong("timeOut", -1);
    }

    /**
     * Creates new {@link View} for fragment.
     * @param inflater {@link LayoutInflater}
     * @param container {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return new {@link View} instance
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(tag, "onCreateView");

        if (container == null){
            Bonsai.d(tag, "container == null");
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself; a
        // null container only gets logged.
        rootView = inflater.inflate(
                R.layout.celle__layout_working_message_fragment, container, false);

        return rootView;
    }

    /**
     * Configure progress bar and other UI elements of fragment.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Views are looked up and styled in onStart rather than onCreateView, so this runs again
        // each time the fragment becomes visible.
        TextView titleTextView = (TextView) rootView.findViewById(R.id.result_recommend_action_title_text_view);
        titleTextView.setText(title);

        TextView messageTextView = (TextView) rootView.findViewById(R.id.result_recommend_action_message_text_view);
        messageTextView.setText(message);

        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_auto_activity_indeterminate);
        progressBar.setIndeterminate(true);

        LinearLayout mainLinearLayout = (LinearLayout) rootView.findViewById(R.id.result_recommend_action_main_linear_layout);

        // Title and message styles come from the shared branding configuration, so every instance
        // looks alike.
        TextStyle2 titleSettings = BrandingConfig.getInstance().getInstructionSettings().getTitleStyle();
        TextStyle2 messageSettings = BrandingConfig.getInstance().getInstructionSettings().getMessageStyle();

        titleTextView.setBackgroundColor(titleSettings.backgroundColor);
        titleTextView.setTextColor(titleSettings.textColor);
        titleTextView.setTextSize(titleSettings.fontSize);
        // fontStyle is passed as a Typeface style constant, for example Typeface.BOLD.
        titleTextView.setTypeface(Typeface.defaultFromStyle(titleSettings.fontStyle));

        mainLinearLayout.setBackgroundColor(messageSettings.backgroundColor);

        messageTextView.setTextColor(messageSettings.textColor);
        messageTextView.setTextSize(messageSettings.fontSize);
        messageTextView.setTypeface(Typeface.defaultFromStyle(messageSettings.fontStyle));

    }

    /**
     * Called when hardware or software <i>back</i> pressed.
     * If the {@link MessageWorkingFragment#cancelable} flag enable the fragment can be
     * dismissed.
     */
    @Override
    public void cancelAction() {
        Bonsai.d(tag, "onBackPressed()");
        // When the fragment is not cancelable, back is swallowed: nothing is removed and no
        // listener is called.
        if (cancelable) {
            Bonsai.d(tag, "fragment is cancelable.");
            finish(DismissReason.CANCEL);
        }
    }

    /**
     * Dismiss the {@link MessageWorkingFragment}.
     * @param reason {@link MessageWorkingFragment.DismissReason}
     */
    private void finish(DismissReason reason) {

        // The fragment removes itself only when the matching listener is set; with a null listener
        // it stays on screen.
        switch (reason) {

            case OK:
                if (okListener != null) {
                    // getActivity() returns null if the fragment is already detached.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(MessageWorkingFragment.this).commit();
                    okListener.onOk();
                }
                break;

            case CANCEL:
                if (cancelListener != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(MessageWorkingFragment.this).commit();
                    cancelListener.onCancel();
                }
                break;

            // DESTROY only logs; a fragment torn down by the system fires neither listener.
            case DESTROY:
                Bonsai.d(tag, "finish: destroyed...");
                break;

            // Unreachable while DismissReason has three values, all of them handled above.
            default:
                Bonsai.d(tag, "finish(): default case - cancel");
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        Bonsai.d(tag, "onPause()");
        super.onPause();
        // The timer is cancelled on pause so a timeout cannot fire while the fragment is not
        // visible.
        cancelTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bonsai.d(tag, "onDestroy()");
        finish(DismissReason.DESTROY);
    }

    /**
     * Cancel the timer used to dismiss the fragment
     * according to the {@link MessageWorkingFragment#timeoutMillis} attribute.
     */
    private void cancelTimer() {
        Bonsai.d(tag, "cancelTimer()");

        // Nulling the field lets a later cancelTimer call be a no-op.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        Bonsai.d(tag, "onResume()");
        super.onResume();

        // The timer restarts with the full timeout on each resume, so a pause resets the countdown
        // instead of resuming it.
        if(timeoutMillis != -1){
            startTimer(timeoutMillis);
        }
    }

    /**
     * Start timer which dismiss the fragment according to the {@link MessageWorkingFragment#timeoutMillis}.
     * @param milliSeconds - after which the fragment will dismissed
     */
    private void startTimer(long milliSeconds){
        Bonsai.d(tag, "setTimer()");
        // A fresh Timer each time; cancelTimer on pause keeps more than one from running.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Bonsai.d(tag, "timeout");
                // The Timer thread hands finish(OK) to the main thread, which owns the fragment
                // manager and the listener.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish(DismissReason.OK);
                    }
                });
            }
        },milliSeconds);
    }
}
