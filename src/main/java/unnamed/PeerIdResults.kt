package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs
import com.fendevex.diagnostics.sdk.utils.StringsUtil

/**
 * result holding a single string value
 */
class PeerIdResults : ActionResults() {

    // Output ids
    private val outputId = 88920

    // the output value
    var value = ""

    /**
     * output for the value. marked as error if empty
     *
     * @return value output
     */
    override fun getOutputValues(): Set<ActionOutput> {
        // A single output under id 88920, marked as error when the value is empty.
        val outputs = SortedSetActionOutputs()
        val output = ActionOutput(outputId, value)
        output.setIsError(StringsUtil.getInstance().isNullOrEmpty(value))
        outputs.add(output)
        return outputs
    }
}
