/*
 * Reports the device id held by TransferSdkFacade as a DeviceInfoResults output; cancel has
 * nothing to undo.
 */
package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.Action

/**
 * DeviceInfo action
 */
class DeviceInfoAction : Action<Any, DeviceInfoResults>() {

    override fun performAction() {
        actionResults = DeviceInfoResults()
        actionResults.value = TransferSdkFacade.deviceId
    }

    override fun onCancel() {}
}
