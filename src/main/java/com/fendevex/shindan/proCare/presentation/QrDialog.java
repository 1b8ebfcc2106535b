package com.fendevex.shindan.proCare.presentation;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;

import unnamed.QrDialogFragmentBinding;
import unnamed.ResultsInfoScreenModel;

/**
 * Shows the results report as a QR code; when it closes, the results screen that opened it is
 * told through onActivityResult.
 */
public class QrDialog extends DialogFragment {
    private ResultsInfoScreenModel viewModel;

    public void setViewModel(ResultsInfoScreenModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QrDialogFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.qr_dialog_fragment, container, false);
        binding.setQrDialogData(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
    }
}
