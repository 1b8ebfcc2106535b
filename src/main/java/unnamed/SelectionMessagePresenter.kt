/*
 * Binds the selection message data and customization to the view's binding, then posts the
 * empty-state event through the model.
 */
package unnamed

import com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp.SelectionMessageView

class SelectionMessagePresenter(private val view: SelectionMessageView,
                                private val model: SelectionMessageModel){

    fun start() {
        // Binding runs before the empty-state event is posted, so the screen already holds its
        // text when subscribers react.
        bindData()
        model.showEmptyState()
    }

    fun onStop() {

    }

    private fun bindData() {
        // Throws ClassCastException if the model ever returns anything other than
        // SelectionMessageData.
        val data = model.onFinished as SelectionMessageData
        // generated binding variable id of the screen data
        view.binding.setVariable(46, data)
        view.binding.setCustomization(Customization.getInstance())
        view.binding.titleLayout.setData(data.titleData)
        view.binding.titleLayout.setCustomization(Customization.getInstance())
    }
}
