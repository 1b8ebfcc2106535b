/*
 * Presenter for the pair-target screen. start binds the model's PairTargetData and the shared
 * Customization to the view's binding and device view, posts the model's event, then calls
 * SmsUtils.makeDefaultSmsIfRequired with the application context.
 */
package unnamed

import com.dordefen.tensosdk.utils.SmsUtils
import com.welvalor.transfer.application.presentation.pairtargetmvp.mvp.PairTargetView

class PairTargetPresenter(private val view: PairTargetView, private val model: PairTargetViewModel) {

    fun onDestroy() {

    }

    fun start() {
        bindData()
        model.postEvent()
        SmsUtils.makeDefaultSmsIfRequired(view.context.applicationContext)
    }

    private fun bindData() {
        val data = model.onFinished() as PairTargetData
        // data binding variable id of the screen data
        view.binding.setVariable(28, data)
        view.binding.customization = Customization.getInstance()
        // The device view gets the TARGET-role item that PairTargetData builds from the device
        // title.
        view.binding.deviceView.setData(data.device)
        view.binding.deviceView.customization = Customization.getInstance()
    }
}
