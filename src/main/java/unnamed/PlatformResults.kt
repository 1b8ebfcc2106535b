package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs
import com.fendevex.diagnostics.sdk.utils.StringsUtil

/**
 * result action for PlatformAction. contains a single string value
 */
class PlatformResults : ActionResults() {

    // Output ids
    private val outputId = 32000

    // the platform name
    var value = ""

    /**
     * output for the platform name. marked as error if empty
     *
     * @return platform output
     */
    override fun getOutputValues(): Set<ActionOutput> {
        // A single output under id 32000; an empty platform name is flagged as error.
        val outputs = SortedSetActionOutputs()
        val output = ActionOutput(outputId, value)
        output.setIsError(StringsUtil.getInstance().isNullOrEmpty(value))
        outputs.add(output)
        return outputs
    }
}
