/*
 * Reads the current interaction's screen model and turns it into the texts and selected role shown
 * on the common pairing screen. When the interaction, request or an item is missing, each value
 * falls back to an empty string. It also sends an empty event through the service locator.
 */
package unnamed

import android.app.Activity

class PairCommonModel(activity: Activity) : BaseModel(activity) {
    /**
     * Captured once at construction, so later changes to the current interaction are not seen by
     * this model.
     */
    private val pairingInfo = TransferState.currentInteraction?.screenModel
    private val descriptionTextId: String = "DescriptionCommonTextID"
    private val targetReadOnlyButtonId: String = "TargetReadOnlyButtonID";
    private val sourceReadOnlyButtonId: String = "SourceReadOnlyButtonID"
    private val linkHelpTextId: String = "LinkHelpPairingTextID"
    private val selectedRoleId: String = "SelectedRoleID"
    private val deviceTitle: String = pairingInfo?.getRequest()?.getScreenId() ?: ""
    val selectedRole: String = pairingInfo?.findStringItem(selectedRoleId) ?: ""

    fun getPairCommonData(): Any {
        return PairCommonData(
                _title = pairingInfo?.getRequest()?.getTitle()?.getText() ?: "",
                _instructionText = pairingInfo?.findStringItem(descriptionTextId) ?: "",
                _sourceButton = pairingInfo?.findPanel(sourceReadOnlyButtonId)?.getText() ?: "",
                _targetButton = pairingInfo?.findPanel(targetReadOnlyButtonId)?.getText() ?: "",
                _help = pairingInfo?.findStringItem(linkHelpTextId) ?: ""
        )
    }

    fun submitEmptyEvent() {
        // A null body tagged EMPTY is sent as the event.
        ServiceLocator.get().events().send(Payload<Any?>(null, Payload.EventSource.EMPTY))
    }
}
