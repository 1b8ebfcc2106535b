package com.fendevex.shindan.proCare.presentation.base;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.fendevex.shindan.proCare.presentation.dialogs.TestDescriptionDialog;

import butterknife.Unbinder;
import io.reactivex.subjects.PublishSubject;
import unnamed.ClickableSummaryDialog;
import unnamed.DeviceView;
import unnamed.DialogCallback;
import unnamed.DialogRegistry;
import unnamed.ScreenComponent;
import unnamed.ScreenModel;

/**
 * Base of the screens: reaches the host activity for the component, messages and the loading
 * indicator.
 */
public abstract class BaseFragment extends Fragment implements DeviceView {

    /** True while the screen may take input: from its start, and again after a message. */
    protected boolean ready = true;

    /** Emits when the screen has finished leaving (its exit animation); the host then replaces it. */
    public PublishSubject<Object> eventSubject = PublishSubject.create();

    private Unbinder unbinder;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public ScreenComponent getComponent() {
        return getBaseActivity().getComponent();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /** True when the host must wait for eventSubject before replacing this screen. */
    public boolean isBlurDisabled() {
        return false;
    }

    /** Called by the host when the screen is about to be left. */
    public void onViewReady() {
    }

    public void setReady() {
        ready = true;
    }

    public void showFailure(String text) {
        ready = false;
        getBaseActivity().showFailure(text);
    }

    public void showMessageAt(int position, int messageId) {
        showMessageAt(position, getString(messageId));
    }

    @Override
    public void showMessageAt(int position, String message) {
        getBaseActivity().showMessageAt(position, message);
    }

    @Override
    public void setSize(int position, int textId) {
        showMessageAt(position, textId);
    }

    @Override
    public void showInPanel(ViewGroup panel) {
        getBaseActivity().showInPanel(panel);
    }

    @Override
    public void showInContainer(ViewGroup container) {
        getBaseActivity().showInContainer(container);
    }

    @Override
    public void showLoading() {
        getBaseActivity().showLoading();
    }

    @Override
    public void hideProgress() {
        getBaseActivity().hideProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    /**
     * Opens the test-description dialog registered for the model's screen id with the model's
     * description; the callback is told when it closes.
     */
    public void showTestDescription(ScreenModel model, DialogCallback callback) {
        TestDescriptionDialog dialog = (TestDescriptionDialog) DialogRegistry.getInstance().getDialog(model.getScreenId().toString());
        dialog.setContent((ClickableSummaryDialog) model);
        dialog.setDismissListener(callback);
        dialog.show(getFragmentManager(), model.getScreenId().toString());
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
