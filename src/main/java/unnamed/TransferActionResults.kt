/*
 * Carries one JSON string as the single output of a transfer action, under output id 89000.
 */
package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs
import com.fendevex.diagnostics.sdk.utils.StringsUtil

class TransferActionResults : ActionResults() {
    private val outputId = 89000

    private var resultJson = ""
    public fun setResultJson(value:String){
        this.resultJson =   value
    }
    override fun getOutputValues(): Set<ActionOutput> {
        val outputValues =
            SortedSetActionOutputs()

        val eventsOutput = ActionOutput(outputId, resultJson)

        // The output is marked as an error when no JSON text has been set or the set text is
        // empty.
        eventsOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(this.resultJson))

        outputValues.add(eventsOutput)

        return outputValues
    }
}
