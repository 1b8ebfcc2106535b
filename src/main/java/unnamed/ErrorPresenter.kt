/*
 * Drives the error screen: start binds the model's title to the view's layout and wires the view's
 * button clicks to closing the app.
 */
package unnamed

import com.welvalor.transfer.application.presentation.errormvp.mvp.ErrorView
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ErrorPresenter (private val view: ErrorView, val model: ErrorModel) {
    private var subscriptions = CompositeDisposable()

    fun start() {
        bindErrorData()
        // addTo keeps the click subscription in the composite so it can be disposed with the
        // others.
        bindCloseAppClick()?.addTo(subscriptions)
    }

    private fun bindErrorData() {
        // The cast holds because ErrorModel.getErrorData returns an ErrorData.
        val data = model.getErrorData() as ErrorData
        view.binding.setVariable(BR.errorData, data)
    }

    fun bindCloseAppClick(): Disposable = view.buttonClicks.subscribe { model.closeApp() }

    fun onDestroy() {}
}
