/*
 * Fills the common pairing screen once on start, first with the role, then the bound data and
 * customization, and then sends an empty event. stop does nothing.
 */
package unnamed

import com.welvalor.transfer.application.presentation.paircommonmvp.mvp.PairCommonView

class PairCommonPresenter(private val view: PairCommonView,
                          private val model: PairCommonModel) {

    fun start() {
        view.setSelectedRole(model.selectedRole)
        view.binding.setVariable(26, model.getPairCommonData())
        view.binding.setCustomization(Customization.getInstance())
        model.submitEmptyEvent()
    }

    fun stop() {}
}
