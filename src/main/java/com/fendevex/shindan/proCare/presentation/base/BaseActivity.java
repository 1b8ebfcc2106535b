package com.fendevex.shindan.proCare.presentation.base;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fendevex.shindan.proCare.application.App;

import butterknife.Unbinder;
import unnamed.ActivityModule;
import unnamed.DaggerScreenComponent;
import unnamed.DeviceView;
import unnamed.ScreenComponent;

/**
 * Base of the app's activities: the screen component, messages, the loading indicator and the
 * view binding's lifetime.
 */
public abstract class BaseActivity extends AppCompatActivity implements DeviceView {

    /** Tag of the fragment shown last. */
    protected String fragmentName;

    private Unbinder unbinder;
    private ScreenComponent component;
    private ProgressBar progress;

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public ScreenComponent getComponent() {
        if (component == null) {
            component = DaggerScreenComponent.builder()
                    .appComponent(((App) getApplication()).getComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return component;
    }

    /** Called after a message has been shown to the user. */
    protected abstract void onErrorShown();

    public void onReady() {
    }

    public void showFailure(String message) {
        showMessageAt(0, message);
    }

    @Override
    public void showMessageAt(int index, String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        onErrorShown();
    }

    /** Shows the string resource textId as a message at position index. */
    @Override
    public void setSize(int index, int textId) {
        showMessageAt(index, getString(textId));
    }

    @Override
    public void showInPanel(ViewGroup panel) {
        // A panel that is already laid out in the screen stays where it is.
        if (panel.getParent() == null) {
            setContentView(panel);
        }
    }

    @Override
    public void showInContainer(ViewGroup container) {
        if (container.getParent() == null) {
            setContentView(container);
        }
    }

    @Override
    public void showLoading() {
        if (progress == null) {
            progress = new ProgressBar(this);
            addContentView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progress.setVisibility(android.view.View.VISIBLE);
        progress.bringToFront();
    }

    @Override
    public void hideProgress() {
        if (progress != null) {
            progress.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
