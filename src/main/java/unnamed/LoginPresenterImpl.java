/*
 * Login presenter: it checks the auth code, updates the view, and posts the code to the workflow
 * service as an authentication payload.
 */
package unnamed;

import android.view.ViewGroup;

import com.fendevex.shindan.R;

import javax.inject.Inject;

public class LoginPresenterImpl<V extends LoginView2> extends BasePresenter<V>
implements LoginPresenter<V> {

    @Inject
    public LoginPresenterImpl() {
    }

    @Override
    public void submitAuthCode(String authCode, ViewGroup parent) {
        // Null and empty codes are rejected with the empty-code message and nothing is posted; a
        // code made of spaces is not empty and is posted.
        if (authCode == null || authCode.isEmpty()) {
            ((LoginView2)getView()).setSize(1, R.string.empty_auth_code);
        } else {
            ((LoginView2) getView()).showLoading2();

            ((LoginView2) getView()).hideProgress();

            ((LoginView2) getView()).showInPanel(parent);
            ((LoginView2) getView()).showLoading();

            // The code is tagged with the AUTHENTICATION_CODE source.
            Payload payload = new Payload<>(authCode, Payload.EventSource.AUTHENTICATION_CODE);
            AppServices.getInstance().getWorkflowService().postPayload(payload);
        }
    }

    @Override
    public void onCancelled() {
        ((LoginView2) getView()).hideLoading();
    }
}
