/*
 * Error screen that binds an ErrorData view model to the oops layout. When Customization is
 * initialized, it colours the close button and texts from the theme. When asked for a
 * size-dependent message, it shows that message through the base fragment. Closing finishes the
 * activity and then ends the whole process.
 */
package com.fendevex.shindan.proCare.presentation.error;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import unnamed.ButtonStyle;
import unnamed.Customization;
import unnamed.ErrorBinding;

public class ErrorFragment extends BaseFragment {
    ErrorData data;
    ErrorBinding binding;

    /**
     * args must be an ErrorData, or the cast fails. The data lives only in a field; the bundle
     * stays empty.
     */
    public static ErrorFragment newInstance(Object args) {
        Bundle bundle = new Bundle();
        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(bundle);
        fragment.setData((ErrorData) args);

        return fragment;
    }


    public void setData(ErrorData data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.screen_oops, container, false);
        // data must be set before the view is created, or the layout binds a null view model.
        binding.setViewModel(data);
        View view = binding.getRoot();

        applyButtonStyle();

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // Ends the process right after finish is requested, so no later lifecycle work of
                // the app runs.
                System.exit(0);

            }
        });

        return view;
    }

    private void applyButtonStyle() {
        // Without an initialized Customization, the button and texts keep the layout's default
        // colours.
        if (Customization.isInitialized()) {
            ButtonStyle bs = Customization.getInstance().getButton("btn_secondary");

            binding.closeButton.setInnerColor(bs.getFillColor().getColor());
            binding.closeButton.setInnerColorClick(bs.getFillColorHover().getColor());
            binding.closeButton.setExternalBorderColor(bs.getBorderColor().getColor());
            binding.closeButton.setInnerBorderColor(Customization.getInstance().getColor("divider2").getColor());
            binding.closeButton.setTextColor(bs.getTextStyle().getColor().getColor());

            binding.titleText.setTextColor(Customization.getInstance().getColor("textTitle").getColor());
            binding.messageText.setTextColor(Customization.getInstance().getColor("textPrimary").getColor());

        }
    }

    @Override
    public void setSize(int size, int textId) {
        // getString needs a valid resource id. An empty string is skipped, so no blank message is
        // shown.
        String text = getString(textId);

        if (!TextUtils.isEmpty(text)) {
            showMessageAt(size, text);
        }
    }
}
