/*
 * Builds the pair-target screen data from the current interaction's screen model and posts an
 * empty event on the app event bus. onFinished takes the title from the request, the other texts
 * from string items, and the button labels from panels, each found by a fixed key. It uses an
 * empty string for anything missing.
 */
package unnamed

import android.app.Activity

class PairTargetViewModel(context: Activity): BaseModel(context) {
    /**
     * Read once at construction, so a null current interaction leaves every text empty.
     */
    private val screenModel = TransferState.currentInteraction?.screenModel
    private val targetTitleKey = "TargetDeviceTitleID"
    private val pairCodeKey = "PairCodeDisplayID"
    private val instructionKey = "TargetPairInstructionTextID"
    private val targetButtonKey = "TargetReadOnlyButtonID"
    private val sourceButtonKey = "SourceReadOnlyButtonID"

    private val pairCode = screenModel?.request?.screenId ?: ""
    fun onFinished(): Any {
        val title = screenModel?.request?.title?.text?: ""
        val targetTitle = screenModel?.findStringItem(targetTitleKey)?: ""
        val instruction = screenModel?.findStringItem(instructionKey)?:""
        val pairCodeText = screenModel?.findStringItem(pairCodeKey)?:""
        val sourceButton = screenModel?.findPanel(sourceButtonKey)?.text ?: ""
        val targetButton = screenModel?.findPanel(targetButtonKey)?.text ?: ""
        return PairTargetData(title, targetTitle, instruction, pairCodeText, sourceButton, targetButton)
    }

    fun postEvent() {
        val ob  = Payload<Any?>(null, Payload.EventSource.EMPTY)
        ServiceLocator.appServices().eventBus().post(ob)
    }
}
