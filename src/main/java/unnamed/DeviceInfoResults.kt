package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs
import com.fendevex.diagnostics.sdk.utils.StringsUtil

/**
 * result action for DeviceInfoAction. contains a single string value
 */
class DeviceInfoResults : ActionResults() {

    // Output ids
    private val outputId = 88980

    // the device id
    var value = ""

    /**
     * output for the device id. marked as error if empty
     *
     * @return device id output
     */
    override fun getOutputValues(): Set<ActionOutput> {
        // A single output under id 88980; an empty device id is marked as error, not left out.
        val outputs = SortedSetActionOutputs()
        val output = ActionOutput(outputId, value)
        output.setIsError(StringsUtil.getInstance().isNullOrEmpty(value))
        outputs.add(output)
        return outputs
    }
}
