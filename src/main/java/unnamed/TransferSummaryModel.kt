/*
 * Builds the transfer summary screen's data and runs this device's after-transfer steps. Texts
 * come from the interaction's screen model, with string resources as fallbacks. On the target
 * side, getViewData also counts successes per content type from the session's result map into
 * summaryItems, and onFinished hands that list out. getViewData caches its result, so the count
 * runs at most once, and it must run before onFinished's list is used. sendReport,
 * kickOffMediaScanner and restoreSms act only on the target, while checkWifiAfterDelay checks
 * Wi-Fi on either side and turns it off and on again when it is not connected.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.fendevex.shindan.R
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.postprocessing.UpdateGalleryRunnable
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.Session
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.utils.SmsUtils

class TransferSummaryModel(activity: Activity) : BaseModel(activity) {

    private val logTag = "TransferSummaryModel"

    /**
     * Read once at construction, so later changes to TransferState.currentInteraction are not
     * seen; a null value sends every text lookup below to its fallback.
     */
    private val screenModel: ScreenModel? = TransferState.currentInteraction?.screenModel

    private val targetTitleKey = "TargetDeviceTitleID"
    private val sourceTitleKey = "SourceDeviceTitleID"
    private val detailsTextKey = "DetailsTextID"
    private val retryButtonKey = "ButtonRetryTextID"
    private val readyDeviceTextKey = "ReadyDeviceTextID"
    private val failedTitleKey = "PageTitleFailedID"
    private val partialTitleKey = "PageTitlePartiallyID"
    private val successTitleKey = "PageTitleSuccessfullyID"

    private val selectedRoleKey = "SelectedRoleID"

    private val sessionName = screenModel?.request?.screenId ?: ""
    /**
     * The stored role text is upper-cased and must then match a DeviceRole constant name, or
     * valueOf throws and the model cannot be constructed.
     */
    private val role = DeviceRole.valueOf((screenModel?.findStringItem(selectedRoleKey) ?: "").toUpperCase())

    /**
     * Only buildSummaryItems fills this list, and onFinished returns this same mutable list, not a
     * copy.
     */
    private val summaryItems = mutableListOf<TitleCountAndTotalData>()
    private var summaryData: TransferSummaryData? = null

    /**
     * Used for both Wi-Fi delays: the wait before the first check, and the gap between turning
     * Wi-Fi off and back on.
     */
    private val delayMillis = 1000L


    /**
     * Returns an empty list until getViewData has run on the target, because only that call fills
     * summaryItems.
     */
    fun onFinished(): List<TitleCountAndTotalData> {
        return summaryItems
    }

    fun getViewData(): Any {
        // The summary data is built only once
        if (summaryData == null) {
            // Only the target counts items, so on the source the summary carries an empty item
            // set.
            if (role == DeviceRole.TARGET) buildSummaryItems()

            // Any status not listed, including null, gives an empty title.
            val message = when (TransferState.completionStatus) {
                ITransferEventListener.TransferCompletionStatus.success -> screenModel?.findStringItem(successTitleKey) ?: activity.getString(R.string.transfer_completed_successfully)
                ITransferEventListener.TransferCompletionStatus.partialSuccess -> screenModel?.findStringItem(partialTitleKey) ?: activity.getString(R.string.transfer_partial_success)
                ITransferEventListener.TransferCompletionStatus.failed,
                ITransferEventListener.TransferCompletionStatus.error -> screenModel?.findStringItem(failedTitleKey) ?: activity.getString(R.string.transfer_failed)
                else -> ""
            }

            val sourceTitle = screenModel?.findStringItem(sourceTitleKey) ?: activity.getString(R.string.source_title)
            val targetTitle = screenModel?.findStringItem(targetTitleKey) ?: activity.getString(R.string.target_title)
            val readyToUseText = screenModel?.findStringItem(readyDeviceTextKey) ?: ""
            val doneText = screenModel?.findStringItem(retryButtonKey) ?: activity.getString(R.string.done)
            val tapToShowText = screenModel?.findStringItem(detailsTextKey) ?: ""

            summaryData = TransferSummaryData(
                    message,
                    sourceTitle,
                    targetTitle,
                    role,
                    readyToUseText,
                    doneText,
                    tapToShowText,
                    summaryItems.toSet())
        }
        // Never null here, because the branch above assigns it whenever it was null.
        return summaryData as TransferSummaryData
    }

    private fun buildSummaryItems() {
        // The map goes from operation result to a per-content-type list of items. The non-null
        // assertion requires a session to exist when the target first builds the summary.
        val aggregatedResults = TransferState.session!!.resultMap
        val countedItems = HashMap<ContentType, CountPair<Int, Int>>()

        // Count ContentType results - check if they are successful or not
        aggregatedResults?.entries?.forEach {
            // Every result's entries add to the same per-type counters, so a type seen under both
            // results ends with one combined pair.
            countResults(countedItems, it.value, it.key)
        }

        // Create ordered map with content types containing at least one object
        val orderedTypes = LinkedHashMap<ContentType, CountPair<Int, Int>>()
        // A type whose lists were all empty keeps a total of zero and is dropped. The kept order
        // is the HashMap's iteration order; nothing is sorted.
        countedItems.entries.forEach {
            if (it.value.second > 0) orderedTypes[it.key] = it.value
        }

        orderedTypes.entries.forEach {
            // For example, a type with 2 successful items and 1 unsuccessful item holds (2, 3) and
            // gets the error icon, while (3, 3) gets the okay icon.
            val iconBitmap = loadStatusIcon(it.value.first, it.value.second)
            summaryItems.add(TitleCountAndTotalData(it.key.name, it.value.first, it.value.second, iconBitmap))
        }
    }

    private fun loadStatusIcon(successful: Int, total: Int): Bitmap {
        val iconBitmap: Bitmap
        // Total minus successful is the failure count, and any failure picks the error icon.
        if (total - successful > 0) {
            iconBitmap = ImageLoader.getInstance().getBitmap(MessageLevel.Error.toString())
        } else {
            iconBitmap = ImageLoader.getInstance().getBitmap(MessageLevel.Okay.toString())
        }
        return iconBitmap
    }

    // First Integer is the number of counted successful items, while second is the total amount
    private fun countResults(countedItems: HashMap<ContentType, CountPair<Int, Int>>, sessionContentItems: Map<ContentType, List<SessionTransferItem>>, result: ContentInteractorBase.OperationResult) {
        // The result decides, for the whole call, how the items are counted. Both results raise
        // the total by one per item; only Successful also raises the success count.
        sessionContentItems.entries.forEach { entry ->
            // if countedItems don't contain any payload, immediately add it with zeroes (prevent null)
            if (countedItems[entry.key] == null) {
                // Creating the pair first lets the increments below assume it exists.
                countedItems.put(entry.key, CountPair(0, 0))
            }

            entry.value.forEach {
                when (result) {
                    ContentInteractorBase.OperationResult.Successful -> {
                        countedItems[entry.key]?.first = countedItems[entry.key]?.first!! + 1
                        countedItems[entry.key]?.second = countedItems[entry.key]?.second!! + 1
                    }
                    ContentInteractorBase.OperationResult.Unsuccessful -> {
                        countedItems[entry.key]?.second = countedItems[entry.key]?.second!! + 1
                    }
                }
            }

        }
    }

    fun getFadeInAnimation(): Animation? {
        return AnimationUtils.loadAnimation(activity, R.anim.fade_in_slow)
    }

    fun restoreSms() {
        // Only the target calls SmsUtils.restoreToPreviousSms; on the source this method does
        // nothing.
        if (role == DeviceRole.TARGET) {
            SmsUtils.restoreToPreviousSms(activity)
        }
    }

    fun sendReport() {
        // Only the target reports, and only when TransferState.pendingInteractionId is neither
        // null nor empty, because the report is keyed by that id.
        if (role == DeviceRole.TARGET) {
            if (TextUtils.isEmpty(TransferState.pendingInteractionId)) {
                Bonsai.e(logTag, "sendReport: unable to send report, correlation id of transfer action (required by server side) is null!")
            } else {
                Bonsai.d(logTag, "sendReport: sending report with correlation id = " + TransferState.pendingInteractionId)
                ReportManager.generateReport(TransferState.session!!, TransferState.pendingInteractionId!!)
            }
        } else {
            Bonsai.d(logTag, "sendReport: i'm source - not sending report (curr. impl. - target sends report!)")
        }
    }

    fun kickOffMediaScanner() {
        if (role == DeviceRole.TARGET) {
            // The as-cast requires the session to be a Session instance. The successful results go
            // to an UpdateGalleryRunnable through the business facade's execution manager, and
            // nothing is queued when the facade or its manager is null.
            val successfulItems = (TransferState.session as Session).successfulResults
            if (successfulItems != null) {
                Bonsai.d(logTag, "kickOffMediaScanner: kicking off media scanner")
                BusinessFacade.getInstance()?.mExecutionManager?.addForExecution(UpdateGalleryRunnable(successfulItems))
            } else {
                Bonsai.e(logTag, "kickOffMediaScanner: successful results map is null!")
            }
        } else {
            Bonsai.d(logTag, "kickOffMediaScanner: i'm source, doing nothing (only target updates media scanner)")
        }
    }

    fun checkWifiAfterDelay() {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one. The check runs delayMillis later.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                val wifiManager = activity.applicationContext.getSystemService(android.content.Context.WIFI_SERVICE) as WifiManager
                val wifiEnabled = wifiManager.isWifiEnabled
                if (wifiEnabled) {
                    val connManager = activity.applicationContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info = connManager.activeNetworkInfo
                    // Both tests are false when there is no active network, so a missing network
                    // counts as not connected.
                    val wifiConnected = info?.type == ConnectivityManager.TYPE_WIFI
                    val networkConnected = info?.isConnected == true
                    // Wi-Fi that is on but is not the active, connected network gets turned off
                    // and on again, and so does Wi-Fi that is off.
                    if (!(wifiConnected && networkConnected)) {
                        disableWifiAndReenable()
                    }
                } else if (!wifiEnabled) {
                    disableWifiAndReenable()
                }

            }
        }, delayMillis)
    }

    /**
     * Turns Wi-Fi off at once and back on delayMillis later. With the first delay added, the whole
     * cycle ends about two seconds after checkWifiAfterDelay is called.
     */
    private fun disableWifiAndReenable() {
        val context = activity.applicationContext
        val wifiManager = context.getSystemService(android.content.Context.WIFI_SERVICE) as WifiManager
        wifiManager.setWifiEnabled(false)

        Handler().postDelayed(object : Runnable {
            override fun run() {
                wifiManager.isWifiEnabled = true
            }
        }, delayMillis)
    }
}
