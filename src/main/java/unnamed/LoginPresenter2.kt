/*
 * Drives the login screen with RxJava. It watches the code field to enable the button and keep the
 * latest code, watches button taps to submit that code, and asks the model for permissions. start
 * subscribes into one CompositeDisposable and stop clears it, so a later start can subscribe
 * again.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.welvalor.transfer.application.presentation.loginmvp.mvp.LoginView
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class LoginPresenter2(val view: LoginView, val model: LoginModel) {

    private val tag = "LoginPresenter"

    private val subscriptions : CompositeDisposable = CompositeDisposable()

    /**
     * Holds the latest text of at least four characters; shorter input never overwrites it.
     */
    private var code: String = ""

    fun start() {
        // A silent login skips both input subscriptions but still runs the permission check.
        if (view.silentLogin == false) {
            observeCodeInput()?.addTo(subscriptions)
            observeLoginClicks().addTo(subscriptions)
        }
        model.checkPermissions()
    }

    fun stop() {
        subscriptions.clear()
    }

    private fun observeCodeInput(): Disposable? {
        return view.authenticationTextChanges()
                .map { text ->
                    if (text.length < 4) {
                        view.disableButton()
                    }
                    text
                }
                .filter(MinCodeLengthFilter)
                .map { text ->
                    view.enableButton()
                    text
                }
                .subscribe { text -> code = text.toString() }
    }


    fun observeLoginClicks(): Disposable {
        return view.authenticationClicks()
                .map { view.disableButton() }
                .filter { code.length >= 4 }
                .map { view.disableButton() }
                .observeOn(AndroidSchedulers.mainThread())
                .map { model.showProgressDialog() }
                .observeOn(Schedulers.io())
                .map { view.hideKeyboard() }
                .delay(1, TimeUnit.SECONDS)
                .map { model.submitAuthenticationCode(code)}
                .subscribe()
    }

    /**
     * Logs the error and re-enables the button so the user can try another code.
     */
    fun onAuthenticationError(error: ErrorCode) {
        Bonsai.e(tag, "onAuthenticationError: error = $error")
        view.enableButton()
    }
}
