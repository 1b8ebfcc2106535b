/*
 * Connects the instructions screen's view to its model: start binds the cached screen data and
 * customization, sets up the rows list, then registers the model's workflow callback. onDestroy
 * disposes the model's event subscriptions.
 */
package unnamed

import android.support.v7.widget.LinearLayoutManager
import com.fendevex.shindan.R
import com.dordefen.bonsai.Bonsai
import com.welvalor.transfer.application.presentation.instructionsmvp.mvp.InstructionsView

class InstructionsPresenter(private val view: InstructionsView, private val model: InstructionsModel) {

    private val tag = "InstructionsPresenter"

    fun start() {

        // Runs first because getInstructionsData fills model.instructions, so the adapter below
        // starts with the loaded rows.
        bindData()
        setupRecyclerView()
        // Registered last, after the data and list are bound.
        model.registerCallback()
    }

    fun onDestroy() {
        Bonsai.d(tag, "onDestroy")
        model.dispose()
    }

    private fun bindData() {

        val data = model.getInstructionsData() as InstructionsData

        view.binding.setVariable(BR.instructionsData, data)
        view.binding.customization = Customization.getInstance()
        view.binding.sourceTargetBinding.data = data.connectionInfo
        view.binding.sourceTargetBinding.customization = Customization.getInstance()
    }

    private fun setupRecyclerView() {
        view.binding.rvInstructions.layoutManager = LinearLayoutManager(view.context)

        // The adapter gets the model's observable list itself, with BR.data as each row's binding
        // variable and one row layout for InstructionsRowData.
        RecyclerAdapterBuilder(model.instructions, BR.data).addType(InstructionsRowData::class.java, R.layout.instructions_list_row, null).into(view.binding.rvInstructions)
    }

}
