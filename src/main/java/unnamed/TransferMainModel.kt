/*
 * Supplies the transfer role screen with its texts, its role keys and a stream of the branding
 * logo. Texts come from the screen model of the current interaction, which is read once when the
 * model is built, and any missing part yields an empty string. Selections are posted on the app
 * event bus as a payload marked as a user selection.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import rx.Observable
import rx.functions.Func1

/**
 * [BaseModel] subclass to handle model for [TransferMainActivity]
 *
 */
class TransferMainModel(activity: Activity) : BaseModel(activity) {
    private val imageCache: ImageCache = ImageCache.getInstance()
    private val transferConfig: ScreenModel? = TransferState.currentInteraction?.screenModel

    private val appNameTitleKey = "AppNameTitleID"
    private val headerTitleKey = "HeaderTitleID"
    private val instructionTitleKey = "InstructionTitleID"
    private val continueButtonKey = "ContinueButtonID"
    /**
     * Public because the presenter stores these keys as the chosen role and sends them in the
     * action request.
     */
    val targetChooseButtonKey = "TargetChooseButtonID"
    val sourceChooseButtonKey = "SourceChooseButtonID"

    val appName: String = transferConfig?.request?.screenId ?: ""

    /**
     * Build initial value of object holding [TransferMainPresenter] transfer main ui
     */
    fun buildTransferMainData(): Any {
        val title = transferConfig?.request?.title?.text ?: ""
        val headerTitle: String = transferConfig?.findStringItem(headerTitleKey) ?: ""
        val instructionText: String = transferConfig?.findStringItem(instructionTitleKey) ?: ""
        val sourceButton: String = transferConfig?.findPanel(sourceChooseButtonKey)?.text ?: ""
        val targetButton: String = transferConfig?.findPanel(targetChooseButtonKey)?.text ?: ""
        val continueButton: String = transferConfig?.findPanel(continueButtonKey)?.text ?: ""
        return TransferMainData(title, headerTitle, instructionText,
                sourceButton, targetButton, continueButton)
    }

    fun submitUserSelection(userSelectionList: ArrayList<ActionRequest>) {
        ServiceLocator.getAppServices().getEventBus()
                .post(Payload(userSelectionList, Payload.EventSource.USER_SELECTION))
    }

    fun observeLogo(): Observable<Bitmap?> {
        val map = HashMap<String, Bitmap?>(1)
        map["branding.logo"] = imageCache.get("branding.logo")

        // startWith puts the currently cached logo first, so a subscriber gets a value at once
        // even if the cache never changes. Later cache maps pass the filter only when they hold
        // the logo key, so updates to other images are dropped.
        return imageCache.observe()
                .startWith(map)
                .filter(LogoPresentFilter)
                .map(LogoBitmapMapper)
    }

    private object LogoPresentFilter : Func1<Map<String, Bitmap?>, Boolean> {
        override fun call(map: Map<String, Bitmap?>): Boolean {
            return map.containsKey("branding.logo")
        }
    }

    private object LogoBitmapMapper : Func1<Map<String, Bitmap?>, Bitmap?> {
        override fun call(map: Map<String, Bitmap?>): Bitmap? {
            return map["branding.logo"]
        }
    }
}
