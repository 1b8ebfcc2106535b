/*
 * Keeps the view a presenter is attached to; detachView clears it, so isViewAttached should be
 * checked before using getView. The public sending flag is left null here for subclasses to
 * create.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class BasePresenter<V extends DeviceView> implements Presenter<V> {

    private V view;
    public AtomicBoolean sending;

    @Inject
    public BasePresenter() {
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    /**
     * Throws NullPointerException when no view is attached.
     */
    public void showMessage(String message) {
        getView().showMessageAt(0, message);
    }


}
