/*
 * Drives the transferring screen: start binds the model's cached data to the view, then posts the
 * disconnect event before registering the set callback.
 */
package unnamed

import com.welvalor.transfer.application.presentation.trasferringmvp.mvp.TransferringView

class TransferringPresenter(
    private val model: TransferringModel,
    private val view: TransferringView
) {

    fun start() {
        populateView()
        prepareEmpty()

        model.scheduleDisconnect()
        model.registerSetCallback()
    }

    fun stop() {}

    private fun prepareEmpty() {}

    private fun populateView() {

        val transferringData = model.loadData() as TransferringData?

        view.view.apply {
            // The outer binding gets the whole data, while the nested activity binding gets only
            // its source and target part.
            data = transferringData
            customization = Customization.getInstance()
            activity.data = transferringData?.targetSourceData
            activity.customization = Customization.getInstance()
        }
    }
}
