/*
 * Shows the typing test: a header, a description, an edit text and a Done button coloured from the
 * branding typing settings. newInstance puts the inputs and parameters into the arguments and
 * stores the given results object in a static field; onCreate reads the arguments back. Results
 * reach the host's ResultListener by one of three routes. A Done click fills the typed text,
 * keyboard package and match flag and reaches onSkipped through onResultReceived. The timer sets
 * timedOut and calls onFailed, and cancelAction sets hasUserCanceled and calls onSucceeded. inputs
 * and result are static, so every instance shares them and the latest write wins.
 */
package com.fendevex.diagnostics.sdk.activities.action.keyboard;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseFragmentActionUI;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.TypingInputs;
import com.dordefen.bonsai.Bonsai;

import unnamed.BrandingConfig;
import unnamed.InputSettings;
import unnamed.KeyboardSupport;
import unnamed.TypingActionResults;

public class TypingActionFragmentScreen extends BaseFragmentActionUI<TypingActionResults> implements View.OnClickListener
{
    private final String tag = "TypingActionFragmentScreen";
    private EditText editText;

    /**
     * Static: onCreate of any instance overwrites it for all instances.
     */
    private static TypingInputs inputs;
    private BaseGenericActionParameters parameters;
    /**
     * Replaced by newInstance with the caller's object; the callbacks then change that same object
     * and pass it on.
     */
    private static TypingActionResults result = new TypingActionResults();


    public static TypingActionFragmentScreen newInstance(TypingInputs inputs, TypingActionResults actionResult,
                                                         BaseGenericActionParameters parameters)
    {
        result = actionResult;
        TypingActionFragmentScreen typingActionFragmentScreen = new TypingActionFragmentScreen();

        Bundle args = new Bundle();
        args.putParcelable("TypingInputs", inputs);
        args.putParcelable("parameters", parameters);
        typingActionFragmentScreen.setArguments(args);

        return typingActionFragmentScreen;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Writes the shared static field through the instance reference.
        this.inputs = getArguments().getParcelable("TypingInputs");
        parameters = getArguments().getParcelable("parameters");
    }

    @Override
    public long getDelayMillis() {
            // Reads inputs, so onCreate must have run before this is called.
            return inputs.timeout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        Bonsai.d(tag, "onCreateView");
        if (container == null)
        {
            Bonsai.d(tag, "container == null");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(
                R.layout.celle__layout_typing_test_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The views are looked up on every resume, which relies on rootView having been set in
        // onCreateView.
        TextView header = (TextView) rootView.findViewById(R.id.typing_test_header);
        header.setText(parameters.title);

        TextView description = (TextView) rootView.findViewById(R.id.typing_test_description);
        description.setText(parameters.description);

        editText = (EditText) rootView.findViewById(R.id.typing_test_edit_text);
        final InputSettings.TypingSettings keyboardSettings = BrandingConfig.getInstance().getInputOverrides().getTypingSettings();

        ViewTreeObserver observer = editText.getViewTreeObserver();

        // Runs after the next layout pass, applies the input settings once, and then removes
        // itself.
        OnGlobalLayoutListener listener = new OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
              // Turns off suggestions, so the field holds only the keys the user actually pressed.
              editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

               // Keeps the soft keyboard shown while the field has focus and hidden otherwise.
               if (editText.hasFocus()) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

                ViewTreeObserver obs = editText.getViewTreeObserver();

                editText.setTextColor(keyboardSettings.editTextTxtColor);

                // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists; a
                // dead observer is skipped because it can no longer be used.
                if (obs.isAlive()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        obs.removeGlobalOnLayoutListener(this);
                    } else {
                        obs.removeOnGlobalLayoutListener(this);
                    }
                }
            }
        };

        observer.addOnGlobalLayoutListener(listener);

        Button button = (Button) rootView.findViewById(R.id.typing_test_done_button);
        button.setBackgroundColor(keyboardSettings.okButtonBackgroundColor);
        button.setTextColor(keyboardSettings.okButtonTextColor);
        button.setOnClickListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (editText != null)
        {
            // Clearing on pause means a resumed test starts with an empty field.
            editText.setText("");
        }
    }

    @Override
    public void onTimerFired()
    {
        result.timedOut = true;
        // A timeout reports through onFailed with timedOut set and leaves typedText unchanged.
        resultListener.onFailed(0, result);
    }

    @Override
    public void cancelAction()
    {
        // The holder routes onSucceeded to its canceled event.
        result.hasUserCanceled = true;
        resultListener.onSucceeded(0, result);
    }

    @Override
    public void onResultReceived(TypingActionResults actionResults)
    {
        super.onResultReceived(actionResults);
        // After the base handling, onSkipped is what the holder treats as the action finishing.
        resultListener.onSkipped(0, actionResults);
    }


    @Override
    public void onClick(View v)
    {
        // Hides the soft keyboard before the typed text is read.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        String writtenText = editText.getText().toString();
        result.typedText = writtenText;
        result.keyboardPackage = KeyboardSupport.getDefaultInputMethodPackage(getActivity());
        // Only the typed text is trimmed and case is ignored. For example, with target "Hello",
        // typing " hello " gives "hello", a match; typing "Hello!" does not match.
        result.textMatches = inputs.text.equalsIgnoreCase(writtenText.trim());

        onResultReceived(result);
    }
}
