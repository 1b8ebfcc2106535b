/*
 * Supplies the error screen's title from the current transfer interaction and closes the app's
 * task stack on request.
 */
package unnamed

import android.app.Activity

class ErrorModel(private val activity: Activity) {
    /**
     * Read once when the model is built, so later changes to TransferState are not seen.
     */
    private val transferInfo: ScreenModel? = TransferState.currentInteraction?.screenModel

    fun getErrorData(): Any {
        // Falls back to an empty title when any link in the chain is null.
        val title = transferInfo?.request?.title?.text ?: ""

        return ErrorData(title)
    }

    fun closeApp() {
        activity.finishAffinity()
    }
}
