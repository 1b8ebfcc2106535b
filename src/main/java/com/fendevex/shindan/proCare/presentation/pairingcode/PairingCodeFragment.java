package com.fendevex.shindan.proCare.presentation.pairingcode;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import javax.inject.Inject;

import unnamed.Customization;
import unnamed.PairingCodeBinding;
import unnamed.PairingCodePresenter;
import unnamed.PairingCodeScreen;
import unnamed.PairingCodeView;
import unnamed.Payload;

/**
 * Shows the code the other phone must enter to pair, and tells the workflow the screen is up.
 */
public class PairingCodeFragment extends BaseFragment implements PairingCodeView {

    @Inject
    public PairingCodePresenter<PairingCodeView> presenter;

    PairingCodeBinding binding;
    PairingCodeScreen model;

    public static PairingCodeFragment newInstance(Object data) {
        PairingCodeFragment fragment = new PairingCodeFragment();
        fragment.setArguments(new Bundle());
        fragment.model = (PairingCodeScreen) data;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_pairing_code, container, false);
        getComponent().inject(this);
        presenter.attachView(this);
        binding.setTheme(Customization.getInstance());
        binding.setPairingData(model);
        presenter.postPayload(new Payload<>(null, Payload.EventSource.EMPTY));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
