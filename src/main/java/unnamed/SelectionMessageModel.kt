/*
 * Reads the selection message screen's title, target device title and alert text from the current
 * interaction's screen model, and can post an empty-state event on the bus.
 */
package unnamed

import android.app.Activity

import unnamed.Payload.EventSource

class SelectionMessageModel(activity: Activity): BaseModel(activity) {

    private val screenModel =
            TransferState.currentInteraction?.screenModel

    private val targetDeviceTitleId = "TargetDeviceTitleID"
    private val alertImageUrlId = "AlertImageUrlID"
    private val alertTextId = "AlertTextID"
    private val alertTitleId = "AlertTitleID"
    private val messageId = "MessageID"

    private val deviceTitle = screenModel?.request?.screenId ?: ""

    /**
     * Rebuilt from the screen model on every read, with missing values falling back to empty
     * strings; the result is typed Any, so callers must cast it.
     */
    val onFinished: Any
        get() {
            val title = screenModel?.findField(messageId)?.title?.text?:""
            val targetTitle = screenModel?.findStringItem(targetDeviceTitleId)?:""
            val message = screenModel?.findField(messageId)?.getTextById(alertTextId)?:""
            return SelectionMessageData(title, targetTitle, message)
        }

    fun showEmptyState() {
        // Posts a payload with no listener, so subscribers act on the EMPTY source alone.
        val payload = Payload(null, EventSource.EMPTY)
        ServiceLocator.get().bus().post(payload)
    }
}
