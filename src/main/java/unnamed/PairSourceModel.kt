/*
 * Turns the current interaction's screen model into the texts of the source pairing screen, and
 * sends the entered pairing code back as a user selection. Each lookup falls back to an empty
 * string when the interaction, request or item is absent. The screen id read at construction names
 * the device in the submitted action.
 */
package unnamed

import android.app.Activity
import java.util.ArrayList

class PairSourceModel(activity: Activity): BaseModel(activity) {

    private val pairingInfo = TransferState.currentInteraction?.screenModel
    private val deviceTitleId: String = "SourceDeviceTitleID"
    private val enterPairCodeTextId: String = "SourceEnterParingCodeTextID"
    private val pairInstructionTextId : String = "SourcePairInstructionTextID"
    private val targetReadOnlyButtonId: String = "TargetReadOnlyButtonID"
    private val sourceReadOnlyButtonId: String = "SourceReadOnlyButtonID"
    private val pairButtonId: String = "SourcePairButtonID"
    private val deviceName : String = pairingInfo?.getRequest()?.getScreenId() ?: ""

    /**
     * Returns a new PairSourceData on each call, read from the screen model captured at
     * construction.
     */
    fun onFinished(): Any {
        return PairSourceData(
                _title = pairingInfo?.getRequest()?.getTitle()?.getText() ?: "",
                _deviceTitle = pairingInfo?.findStringItem(deviceTitleId) ?: "",
                _instructionText = pairingInfo?.findStringItem(pairInstructionTextId) ?: "",
                _enterPairCode = pairingInfo?.findStringItem(enterPairCodeTextId) ?: "",
                _sourceButton = pairingInfo?.findPanel(sourceReadOnlyButtonId)?.getText() ?: "",
                _targetButton = pairingInfo?.findPanel(targetReadOnlyButtonId)?.getText() ?: "",
                _pairButton = pairingInfo?.findPanel(pairButtonId)?.getText() ?: ""
        )
    }

    fun submitPairingCode(pairingCode: String) {
        // Builds a one-element list holding the screen id, the code and a null third argument, and
        // sends it as a USER_SELECTION payload.
        val action = ArrayList<ActionRequest>(1)
        action.add(ActionRequest(deviceName, pairingCode, null))
        ServiceLocator.get().events().send(Payload(action, Payload.EventSource.USER_SELECTION))
    }
}
