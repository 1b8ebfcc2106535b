/*
 * Always reports the fixed name "ANDROID" through PlatformResults, with no lookup; cancel has
 * nothing to stop.
 */
package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.Action

/**
 * Platform action
 */
class PlatformAction : Action<Any, PlatformResults>() {

    override fun performAction() {
        actionResults = PlatformResults()
        actionResults.value = "ANDROID"
    }

    override fun onCancel() {}
}
