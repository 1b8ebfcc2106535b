/*
 * Presenter contract for login: submitting an auth code and cancelling.
 */
package unnamed;

import android.view.ViewGroup;

public interface LoginPresenter<V extends LoginView2> extends Presenter<V> {
    void submitAuthCode(String input, ViewGroup parent);
    void onCancelled();
}
