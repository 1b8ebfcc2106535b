package com.fendevex.shindan.proCare.presentation.pairingloading;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import javax.inject.Inject;

import unnamed.BookDevicePresenterImpl2;
import unnamed.BookDeviceView2;
import unnamed.Customization;
import unnamed.PairingLoadingBinding;
import unnamed.PairingLoadingScreen;
import unnamed.Payload;

/**
 * Shown while the two phones pair; tells the workflow the screen is up.
 */
public class PairingLoadingFragment extends BaseFragment implements BookDeviceView2 {

    @Inject
    public BookDevicePresenterImpl2<BookDeviceView2> presenter;

    PairingLoadingBinding binding;
    PairingLoadingScreen model;

    public static PairingLoadingFragment newInstance(Object data) {
        PairingLoadingFragment fragment = new PairingLoadingFragment();
        fragment.setArguments(new Bundle());
        fragment.model = (PairingLoadingScreen) data;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_pairing_loading, container, false);
        getComponent().inject(this);
        presenter.attachView(this);
        binding.setTheme(Customization.getInstance());
        binding.setLoadingData(model);
        presenter.postPayload(new Payload<>(null, Payload.EventSource.EMPTY));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
