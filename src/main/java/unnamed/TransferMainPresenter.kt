/*
 * Fills the role screen's binding with the model's texts, then reacts to role picks and Continue
 * clicks and shows the logo. A role pick stores its key, restyles the Continue button and
 * resubscribes to Continue clicks. A click then posts one action request with the screen id and
 * that key. Role picks are only seen after bind, and unbind disposes every subscription and clears
 * the selection in the view.
 */
package unnamed

import com.fendevex.shindan.R
import com.dordefen.tensosdk.utils.PeerPlatform
import com.welvalor.transfer.application.presentation.transfermaimvp.mvp.TransferMainView
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo

/**
 * Presenter binding [TransferMainModel] data to [TransferMainView] and handling the role selection.
 */
class TransferMainPresenter(val view: TransferMainView, val model: TransferMainModel) {
    private var loadingState: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the logo subscription, which comes from the older Rx Observable type and so cannot
     * join the disposables above.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * Empty until a role is picked. Continue is only subscribed after a pick, so a click never
     * sends it empty.
     */
    private var selectedRoleKey: String = ""
    private var continueClicks: Disposable? = null

    fun bind() {
        // 64 is the binding variable id of the screen data
        view.binding.setVariable(64, model.buildTransferMainData())
        view.binding.customization = Customization.getInstance()

        //Subscribe to different observables to handle interactions
        subscribeToRoleSelection()?.addTo(loadingState)
        subscriptions.add(subscribeToLogo())
    }

    /**
     * Each role pick subscribes to continue clicks again, replacing the earlier subscription.
     */
    private fun subscribeToContinueClick(): Disposable? {
        // One Continue subscription at a time, so a click posts the last chosen role once.
        continueClicks?.dispose()
        continueClicks = view.continueClicks()
                .subscribe(Consumer<Any> {
                    model.submitUserSelection(buildUserSelections())
                })
        return continueClicks
    }

    fun buildUserSelections(): ArrayList<ActionRequest> {
        val actions = ArrayList<ActionRequest>(1)
        actions.add(ActionRequest(model.appName, selectedRoleKey, null))
        return actions
    }

    /**
     * Handle user role selection.
     */
    private fun subscribeToRoleSelection(): Disposable? {
        // map is used only for its side effect of calling the matching select method. The empty
        // subscribe discards the result, and any other id does nothing.
        return view.roleChanges()
                .map(Function<Int?, Any> {
                    when (it) {
                        R.id.btn_role_source -> selectSourceRole()
                        R.id.btn_role_target -> selectTargetRole()
                        else -> PeerPlatform.OTHER
                    }
                })
                .subscribe()
    }

    private fun selectSourceRole() {
        selectedRoleKey = model.sourceChooseButtonKey
        view.styleContinueButton()
        val continueClickSubscription = subscribeToContinueClick()
        if (continueClickSubscription != null) {
            continueClickSubscription.addTo(loadingState)
        }
    }

    private fun selectTargetRole() {
        selectedRoleKey = model.targetChooseButtonKey
        view.styleContinueButton()
        val continueClickSubscription = subscribeToContinueClick()
        if (continueClickSubscription != null) {
            continueClickSubscription.addTo(loadingState)
        }
    }

    private fun subscribeToLogo(): Subscription {
        return model.observeLogo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view.setLogo(it)
                }
    }

    fun unbind() {
        // clear disposes the subscriptions but keeps both containers usable, so bind can run again
        // later.
        loadingState.clear()
        subscriptions.clear()
        view.clearRoleSelection()
    }
}
