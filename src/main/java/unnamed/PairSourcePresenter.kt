package unnamed

import com.welvalor.transfer.application.presentation.pairsourcemvp.mvp.PairSourceView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class PairSourcePresenter(val view: PairSourceView, val model: PairSourceModel) {
    private val codeLength = 6

    /**
     * Holds every subscription made here, including the click subscription made once the code is
     * long enough.
     */
    private var disposables = CompositeDisposable()
    var mPairingCode = ""
    private var pairClicks: Disposable? = null

    fun onCreate() {}

    /**
     * Ends what start subscribed; the next start binds and subscribes again.
     */
    fun stop() = disposables.clear()

    fun start() {
        bindData()
        // A null result is skipped, so no subscription is kept in that case.
        observePairCode()?.addTo(disposables)

    }

    private fun bindData() {
        val data = model.onFinished() as PairSourceData

        // data binding variable id of the screen data
        view.binding.setVariable(27, data)
        view.binding.customization = Customization.getInstance()

        view.binding.deviceView.setData(data.deviceItem)
        view.binding.deviceView.customization = Customization.getInstance()
    }

    /**
     * The tap only reaches sendPair when the code has at least codeLength characters and the
     * network is up; otherwise it is dropped, with a network error shown in the second case.
     */
    fun observePairClicks(): Disposable {
        // One Pair subscription at a time, so a tap sends the code once however often it was edited.
        pairClicks?.dispose()
        pairClicks = view.pairClicks()
                .filter { mPairingCode.length >= codeLength } //at least 6 characters to be valid submit
                .filter { if (!view.isNetworkAvailable()) view.showNetworkError(); view.isNetworkAvailable() }
                .map { view.disablePairButton() }
                .map { view.hideKeyboard() }
                .subscribe { model.submitPairingCode(mPairingCode) }
        return pairClicks!!
    }

    /**
     * Disables the pair button while the text is shorter than codeLength; once it reaches that
     * length the button is enabled and the text is stored as mPairingCode.
     */
    private fun observePairCode(): Disposable? {
        return view.macTextChanges()
                .map {
                    when {
                        it.length < codeLength -> view.disablePairButton()
                    }
                    it
                }
                .filter { it.length >= codeLength }
                .map { view.enablePairButton(); it }
                .map { observePairClicks()?.addTo(disposables)!!; it }
                .subscribe { mPairingCode = it.toString() }
    }
}
