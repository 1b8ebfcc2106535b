/*
 * Shows a ClickableSummaryDialog's description in an untitled dialog that is pinned near the top
 * of the screen, rounded, mostly opaque white, and sized to the screen width. The caller must pass
 * the content through setContent before the fragment builds its dialog and view. onCreateView
 * reads the description from it, and createWindowParams reads the status bar height from it.
 * onCreateDialog builds the window frame, onCreateView inflates the bound layout into it, and on
 * dismissal the registered DialogCallback receives this fragment.
 */
package com.fendevex.shindan.proCare.presentation.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevex.shindan.R;

import unnamed.ClickableSummaryDialog;
import unnamed.Customization;
import unnamed.DialogCallback;
import unnamed.TestDescriptionDialogBinding;
import unnamed.TextStyle;

public class TestDescriptionDialog extends DialogFragment {
    private ClickableSummaryDialog content;
    private TestDescriptionDialogBinding binding;
    /**
     * Optional listener, notified from onDismiss when it is set and skipped while it is null.
     */
    private DialogCallback dismissListener;

    public void setDismissListener(DialogCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.test_description_dialog_fragment, container, false);
        View v = binding.getRoot();

        // The binding gets the content for its layout expressions, and the text view is also
        // filled directly from the description.
        binding.setContent(content);

        binding.dialogText.setText(content.getDescription());

        // Restyles the text from the "dialogText" entry of the Customization singleton; if that
        // entry is null, the layout's own style stays.
        applyTextStyle(binding.dialogText, Customization.getInstance().getTextStyle("dialogText"));

        return v;
    }

    public void setContent(ClickableSummaryDialog content) {
        this.content = content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(getDisplaySize().x, getDisplaySize().y);
    }

    /**
     * Leaves the view unchanged when no style is given. Otherwise it applies the colour, the
     * style's weight as a typeface style on the default family, and the size in scaled pixels, so
     * the text follows the user's font scale.
     */
    public static void applyTextStyle(TextView textView, TextStyle textStyle) {
        if (textStyle != null) {
            textView.setTextColor(textStyle.getColor().getColor());
            textView.setTypeface(null, textStyle.getWeight());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textStyle.getSize());
        }
    }

    /**
     * Reads the hosting activity's default display, so it needs the fragment to be attached.
     */
    private Point getDisplaySize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    private Dialog createDialog(int width, int height) {
        RelativeLayout outerLayout = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        outerLayout.setLayoutParams(l);
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(outerLayout);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 85% of the display width; for example, a display 1080 pixels wide gives
        // 918. The height is left to the window.
        params.width = (int) (width * 0.85);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        // Replaces the attributes just set with a copy that also carries a vertical offset and no
        // dimming. The copy is taken after the width and gravity were applied, so both survive.
        dialog.getWindow().setAttributes(createWindowParams(dialog));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.argb(234, 255, 255, 255));//semi transparent round rock solid glass
        drawable.setCornerRadius(10);
        dialog.getWindow().setBackgroundDrawable(drawable);
        return dialog;
    }


    /**
     * With top gravity, y moves the dialog down from the top edge by the content's status bar
     * height plus 30 dp; at density 3 with a 63 px status bar that is 63 + 90 = 153 px. A
     * dimAmount of 0 leaves the screen behind undimmed.
     */
    private android.view.WindowManager.LayoutParams createWindowParams(Dialog dialog) {
        android.view.WindowManager.LayoutParams wlmp = new android.view.WindowManager.LayoutParams();
        wlmp.copyFrom(dialog.getWindow().getAttributes());
        Resources resources = getResources();

        int statusBarHeight = content.getStatusBarHeight();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, resources.getDisplayMetrics());

        wlmp.y = statusBarHeight + px;
        wlmp.dimAmount = 0f;
        return wlmp;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * After the base class handles the dismissal, hands this fragment to the listener's
     * showDialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.showDialog(this);
        }
    }

}
