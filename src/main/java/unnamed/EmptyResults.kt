package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs

/**
 * results without any output values
 */
class EmptyResults : ActionResults() {

    /**
     * result output
     *
     * @return empty result
     */
    override fun getOutputValues(): Set<ActionOutput> {
        // A fresh empty set, so actions using these results report no outputs.
        return SortedSetActionOutputs()
    }
}
