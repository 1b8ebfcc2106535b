/*
 * Shows a read-only booking screen whose layout is filled by data binding from a model handed to
 * newInstance and from the shared Customization instance. On view creation the fragment injects
 * its presenter, attaches itself as the view and binds the data. It then posts an empty payload to
 * the presenter and sets the two images from the model. onDestroyView detaches the presenter
 * before the view is torn down.
 */
package com.fendevex.shindan.proCare.presentation.bookdevice;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import javax.inject.Inject;

import unnamed.BookDeviceBinding;
import unnamed.BookDeviceModel;
import unnamed.BookDevicePresenterImpl;
import unnamed.BookDeviceView;
import unnamed.Customization;
import unnamed.Payload;

public class BookDeviceFragment extends BaseFragment implements BookDeviceView {

    BookDeviceBinding binding;
    BookDeviceModel model;

    @Inject
    public BookDevicePresenterImpl<BookDeviceView> presenter;

    public BookDeviceFragment() {}

    /**
     * The model is kept in a field, not in the argument bundle, which stays empty. data must be a
     * BookDeviceModel or the cast throws ClassCastException.
     */
    public static BookDeviceFragment newInstance(Object data) {
        Bundle arguments = new Bundle();

        BookDeviceFragment bookDeviceFragment = new BookDeviceFragment();
        bookDeviceFragment.setArguments(arguments);
        bookDeviceFragment.setModel((BookDeviceModel) data);

        return bookDeviceFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_book_decive, container, false);
        // Injection has to come before attachView because presenter is field-injected and stays
        // null until this runs.
        getComponent().inject(this);
        presenter.attachView(this);
        bindData();
        // The payload carries no actions and the EMPTY event source, so it tells the presenter the
        // screen is up without reporting any user choice.
        Payload payload = new Payload(null, Payload.EventSource.EMPTY);
        presenter.postPayload(payload);

        binding.primaryImage.setImageBitmap(model.getPrimaryImage());
        binding.secondaryImage.setImageBitmap(model.getSecondaryImage());
        return binding.getRoot();
    }

    public void setModel(BookDeviceModel model) {
        this.model = model;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void setSize(int width, int height) {

    }

    public void bindData() {
        Customization customization = Customization.getInstance();
        binding.setCustomization(customization);
        binding.setModel(model);
    }
}
