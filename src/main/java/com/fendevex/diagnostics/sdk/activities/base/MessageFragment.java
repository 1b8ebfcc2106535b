/*
 * Shows a message with a title, text and yes/no buttons, created through newInstance. Type, title
 * and message travel in the arguments bundle and are read back in onCreate, while the click
 * listeners, the result listener and the pending results are set straight on the instance.
 * onCreateView dims the activity window and inflates the layout; onStart fills the texts, wires
 * both buttons and picks branding styles by message type. Brightness support is applied on attach,
 * and restored on detach only for fullscreen BaseActivityActionUIHolder hosts. cancelAction
 * reports the pending results as cancelled by the user through the result listener.
 */
package com.fendevex.diagnostics.sdk.activities.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import unnamed.BrandingConfig;
import unnamed.ButtonStyle2;
import unnamed.DeviceBrightnessSupport;
import unnamed.TextStyle2;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class MessageFragment extends BaseFragment {

    private final String logTag = "MessageFragment";
    private VideoStage messageType;
    private String title;
    private String message;
    /**
     * Listeners and results are held per instance, as passed to the newInstance call that
     * created it.
     */
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private ResultListener resultListener = null;
    private ActionResults pendingResults = null;
    private  View rootView;
    private String positiveText = null;
    private String negativeText = null;

    public void setNegativeText(String negativeText) {
        // Null or empty text is ignored, and the value only reaches the button if set before
        // onStart.
        if (!TextUtils.isEmpty(negativeText)) {
            this.negativeText = negativeText;
        }
    }

    public static MessageFragment newInstance(VideoStage messageType, String title, String msg,
                                              View.OnClickListener posListener, View.OnClickListener negListener, ResultListener resultListener, ActionResults pendingResults) {

        Bundle args = new Bundle();
        // messageType must be non-null; its ordinal is stored so onCreate can map it back with
        // values(), so the constant order of VideoStage must match between writing and reading.
        args.putInt("type", messageType.ordinal());
        args.putString("title", title);
        args.putString("message", msg);

        MessageFragment fragment = new MessageFragment();
        // These fields are not in the bundle, so a fragment the framework recreates from saved
        // state has them null and its buttons and cancel do nothing.
        fragment.negativeListener = negListener;
        fragment.positiveListener = posListener;
        fragment.resultListener = resultListener;
        fragment.pendingResults = pendingResults;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inverse of the ordinal stored by newInstance; for example a stored 1 maps to
        // values()[1].
        messageType = VideoStage.values()[getArguments().getInt("type")];
        title = getArguments().getString("title");
        message = getArguments().getString("message");
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(logTag, "onCreateView");

        if (container == null) {
            Bonsai.d(logTag, "container == null");
        }

        // The dim flag is set on the host activity's window and is not cleared anywhere in this
        // class.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rootView = inflater.inflate(R.layout.celle__layout_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentActivity fa = getActivity();
        if(fa != null){

            // After super.onAttach getActivity returns the attached activity; the null check only
            // guards against a null result.
            DeviceBrightnessSupport.apply(fa);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentActivity fa = getActivity();
        // Restoring is limited to fullscreen BaseActivityActionUIHolder hosts, although apply in
        // onAttach runs for any host.
        if (fa != null && fa instanceof BaseActivityActionUIHolder && ((BaseActivityActionUIHolder) fa).isFullscreen()){
            DeviceBrightnessSupport.restore(fa);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TextView titleTextView = (TextView) rootView.findViewById(R.id.result_recommend_action_title_text_view);
        titleTextView.setText(title);
        TextView messageTextView = (TextView) rootView.findViewById(R.id.result_recommend_action_message_text_view);
        messageTextView.setText(message);
        LinearLayout mainLinearLayout = (LinearLayout) rootView.findViewById(R.id.result_recommend_action_main_linear_layout);
        Button yesButton = (Button) rootView.findViewById(R.id.result_recommend_action_button_yes);
        if (!TextUtils.isEmpty(positiveText)) {
            yesButton.setText(positiveText);
        }
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null check happens at click time, so a click does nothing when newInstance
                // was given no listener.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        Button noButton = (Button) rootView.findViewById(R.id.result_recommend_action_button_no);
        if (!TextUtils.isEmpty(negativeText)) {
            noButton.setText(negativeText);
        }
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        TextStyle2 titleStyle;
        TextStyle2 messageStyle;
        ButtonStyle2 buttonStyle;

        // PROLOGUE takes the instruction settings and EPILOGUE the question settings; any other
        // message type falls back to the instruction settings.
        switch (messageType) {
            case PROLOGUE: {
                titleStyle = BrandingConfig.getInstance().getInstructionSettings().getTitleStyle();
                messageStyle = BrandingConfig.getInstance().getInstructionSettings().getMessageStyle();
                buttonStyle = BrandingConfig.getInstance().getInstructionSettings().getButtonStyle();
                break;
            }
            case EPILOGUE: {
                titleStyle = BrandingConfig.getInstance().getQuestionSettings().getTitleStyle();
                messageStyle = BrandingConfig.getInstance().getQuestionSettings().getMessageStyle();
                buttonStyle = BrandingConfig.getInstance().getQuestionSettings().getButtonStyle();

                break;
            }
            default:{
                titleStyle = BrandingConfig.getInstance().getInstructionSettings().getTitleStyle();
                messageStyle = BrandingConfig.getInstance().getInstructionSettings().getMessageStyle();
                buttonStyle = BrandingConfig.getInstance().getInstructionSettings().getButtonStyle();
            }
        }
        titleTextView.setBackgroundColor(titleStyle.backgroundColor);
        titleTextView.setTextColor(titleStyle.textColor);
        titleTextView.setTextSize(titleStyle.fontSize);
        titleTextView.setTypeface(Typeface.defaultFromStyle(titleStyle.fontStyle));

        // The message style's background colours the whole main layout, not just the message text
        // view.
        mainLinearLayout.setBackgroundColor(messageStyle.backgroundColor);
        messageTextView.setTextColor(messageStyle.textColor);
        messageTextView.setTextSize(messageStyle.fontSize);
        messageTextView.setTypeface(Typeface.defaultFromStyle(messageStyle.fontStyle));

        yesButton.setBackgroundColor(buttonStyle.backgroundColor);
        yesButton.setTextColor(buttonStyle.textColor);
        yesButton.setTextSize(buttonStyle.fontSize);
        yesButton.setTypeface(Typeface.defaultFromStyle(buttonStyle.fontStyle));

        // Both buttons share one style, so they always look alike.
        noButton.setBackgroundColor(buttonStyle.backgroundColor);
        noButton.setTextColor(buttonStyle.textColor);
        noButton.setTextSize(buttonStyle.fontSize);
        noButton.setTypeface(Typeface.defaultFromStyle(buttonStyle.fontStyle));

    }

    /** Handle back navigation attempt (canceling current action) */
    @Override
    public void cancelAction() {
        // Without both a listener and pending results a cancel is silently ignored.
        if (resultListener != null && pendingResults != null) {
            Bonsai.d(logTag, "onBackPressed - canceling..");
            // The pending results are marked cancelled and reported through onSucceeded with
            // code 0, not through a failure path.
            pendingResults.hasUserCanceled = true;
            resultListener.onSucceeded(0, pendingResults);
        }
    }

}
