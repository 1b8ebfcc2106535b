/*
 * Supplies the transferring screen's data and posts its events to the shared event bus. loadData
 * reads the title, device titles and role once from the current interaction's screen model and
 * caches them. registerSetCallback posts a listener that reports back to the bus when an activity
 * set finishes, and scheduleDisconnect posts a disconnect request.
 */
package unnamed

import android.app.Activity
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet
import com.dordefen.bonsai.Bonsai
import java.util.Locale
import unnamed.Payload.EventSource.AA_SET_CALLBACK
import unnamed.Payload.EventSource.SCHEDULED_DISCONNECT_EVENT

class TransferringModel(activity: Activity) : BaseModel(activity) {

    companion object {
        private const val modelName = "TransferringModel"

        private const val targetDeviceTitleKey = "TargetDeviceTitleID"
        private const val sourceDeviceTitleKey = "SourceDeviceTitleID"
        private const val selectedRoleKey = "SelectedRoleID"
    }

    /**
     * Returns modelName, used as the log tag in the listener below.
     */
    val onFinished: String
        get() = modelName

    // Taken once, when the model is created
    private val screenModel: ScreenModel? = TransferState.currentInteraction?.screenModel

    /**
     * Filled by the first loadData call and returned unchanged afterwards.
     */
    private var cachedData: TransferringData? = null

    fun loadData(): Any {

        if (cachedData == null) {

            // A missing screen model or item falls back to an empty string.
            val title: String = screenModel?.request?.title?.text ?: ""

            val sourceTitle: String =
                screenModel?.findStringItem(sourceDeviceTitleKey) ?: ""

            val targetTitle: String =
                screenModel?.findStringItem(targetDeviceTitleKey) ?: ""

            val role: String =
                screenModel?.findStringItem(selectedRoleKey) ?: ""

            // The role text is uppercased to match a DeviceRole constant; an empty or unknown
            // value makes valueOf throw IllegalArgumentException.
            cachedData = TransferringData(
                title, sourceTitle, targetTitle, DeviceRole.valueOf(role.uppercase(Locale.getDefault()))
            )
        }

        return cachedData as TransferringData
    }

    fun registerSetCallback() {
        val callback = object : AtomicActivityListener {
            override fun onSetEvent(atomicActivitySet: AtomicActivitySet) {
                Bonsai.i(onFinished, "onSetStarted")
            }

            override fun onFinished() {
                Bonsai.d(onFinished, "onSetFinished")
                // When the set finishes, the listener posts a second AA_SET_CALLBACK payload with
                // itself as source.
                val payload = Payload(this, AA_SET_CALLBACK).apply { status = startLevel }
                ServiceLocator.getInstance().eventBus.post(payload)
            }

            override fun onActivityEvent(atomicActivity: AtomicActivity) {
                Bonsai.d(onFinished, "onProgress")
            }
        }
        // The listener travels as the payload source for receivers of AA_SET_CALLBACK.
        val payload = Payload(callback, AA_SET_CALLBACK).apply { status = stage }
        ServiceLocator.getInstance().eventBus.post(payload)
    }

    fun scheduleDisconnect() {
        val payload = Payload(null, SCHEDULED_DISCONNECT_EVENT)
        ServiceLocator.getInstance().eventBus.post(payload)
    }
}
