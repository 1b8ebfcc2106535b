/*
 * Backs the receiving screen by reading labels and selected content from the current interaction's
 * screen model and wrapping them in a cached ReceivingData. It forwards progress, size, pause,
 * resume and stop requests to TransferSdkFacade, and posts Payload events on the service locator's
 * bus. createResumeData relies on buildReceivingData having run first, because it reads the device
 * names from the cached ReceivingData. Lookups on a missing screen model mostly fall back to empty
 * strings, but the !! lookups throw instead.
 */
package unnamed

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import unnamed.Payload.EventSource
import io.reactivex.Observable

class ReceivingDataModel(activity: Activity): BaseModel(activity) {
    /**
     * Null until the first buildReceivingData call, then reused by every later call and by
     * createResumeData.
     */
    private var receivingData: ReceivingData? = null

    val modelKey = "ReceivingDataModel"
    private val contentProgressTableId = "ContentProgressTableID"
    private val targetDeviceTitleId = "TargetDeviceTitleID"
    private val sourceDeviceTitleId = "SourceDeviceTitleID"
    private val selectedRoleId = "SelectedRoleID"
    private val estimationMinutesTextId = "EstimationMinutesTextID"
    private val estimationSecondsTextId = "EstimationSecondsTextID"
    private val pauseButtonTextId = "PauseButtonTextID"
    private val pauseMessageId = "PauseMessageID"
    private val resumeButtonId = "ResumeButtonID"
    private val exitButtonId = "ExitButtonID"
    private val alertTextId = "AlertTextID"
    /**
     * Read once when the model is created, so later changes to the current interaction are not
     * seen by this instance.
     */
    private val screenModel =
            TransferState.currentInteraction?.screenModel

    /**
     * Appended to by collectSelectedContent and never cleared here; buildReceivingData caches its
     * result, so the collection normally runs once.
     */
    val selectedContent = mutableListOf<ImageProgressData>()

    fun startAtomicSetListening() {
        // The listener only logs start and progress events; only its finish callback posts a
        // further event.
        val payload = Payload(object : AtomicActivityListener {
            override fun onSetEvent(atomicActivitySet: AtomicActivitySet) {
                Bonsai.i(modelKey, "onSetStarted")
            }

            override fun onFinished() {
                Bonsai.d(modelKey, "onSetFinished")
                // On finish, posts a new payload wrapping this same listener with the same event
                // source, so bus subscribers learn the set has ended.
                val payload = Payload(
                        this,
                        EventSource.AA_SET_CALLBACK
                ).apply { status = startLevel }
                ServiceLocator.get().bus().post(payload)
            }

            override fun onActivityEvent(atomicActivity: AtomicActivity) {
                Bonsai.d(modelKey, "onProgress")
            }
        }, EventSource.AA_SET_CALLBACK).apply { status = stage }
        ServiceLocator.get().bus().post(payload)
    }

    fun requestScheduledDisconnect() {
        // Carries no listener; only the event source tells subscribers what is requested.
        val payload = Payload(null, EventSource.SCHEDULED_DISCONNECT_EVENT)
        ServiceLocator.get().bus().post(payload)
    }

    private fun collectSelectedContent() {
        // Throws if there is no screen model or the table option is missing, because of the !!
        // assertion.
        val progressTable = screenModel?.findOption(contentProgressTableId)!!
        for (row in progressTable.rows) {
            val selectionRow = row.contentSelectionRow
            // Unselected rows are skipped, so only rows the user picked appear in the progress
            // list.
            if (selectionRow.isSelected) {
                val image = ImageLoader.getInstance().getBitmap(selectionRow.imageUrl)
                val value = selectionRow.value ?: ""
                val content = selectionRow.contentDetails ?: ""
                val type = selectionRow.type ?: ""
                // A non-empty size string is parsed, for example "2048" gives 2048L, and an empty
                // one gives 0. A non-numeric string throws NumberFormatException, which
                // buildReceivingData catches.
                val size: Long = if (!selectionRow.contentSize.isEmpty()) {
                    selectionRow.contentSize!!.toLong()
                } else {
                    0L
                }
                val timeEstimation = selectionRow.timeEstimationMin ?: ""
                val counter = selectionRow.estimation ?: ""
                val selectionRowData = ContentSelectionRowData(
                        false,
                        image,
                        value,
                        content,
                        type,
                        size,
                        timeEstimation,
                        counter
                )
                // Each row starts with progress 0.
                selectedContent.add(ImageProgressData(0, selectionRowData))
            }
        }
    }

    fun buildReceivingData(): Any {
        // The first call builds and caches the data, and every later call returns the same
        // instance without re-reading the screen model.
        if (receivingData == null) {
            try {
                // Runs first, because the set of selected content below is copied from the list it
                // fills.
                collectSelectedContent()
                val title = screenModel?.request?.title?.text ?: ""
                val sourceTitle = screenModel?.findStringItem(sourceDeviceTitleId) ?: ""
                // Converting to a set drops rows that compare equal.
                val selectedContent = selectedContent.toSet()
                val targetTitle = screenModel?.findStringItem(targetDeviceTitleId) ?: ""
                val roleString = screenModel?.findStringItem(selectedRoleId)?:""
                // The role text is upper-cased to match the enum constant names, so "target"
                // resolves to TARGET. An empty or unknown role throws IllegalArgumentException,
                // which the catch below does not handle.
                val role = DeviceRole.valueOf(roleString.toUpperCase())
                // Looked up by the same key as estimationMinutesTextId and passed as the minutes
                // name; the time estimation itself starts empty.
                val counter = screenModel?.findPanel("EstimationMinutesTextID")?.text?:""
                val pauseButton = screenModel?.findPanel("PauseButtonTextID")?.text?:""
                receivingData = ReceivingData(
                        title,
                        sourceTitle,
                        selectedContent,
                        targetTitle,
                        role,
                        "",
                        counter,
                        pauseButton
                )
            } catch (e: NumberFormatException) {
                // Reached when a content size could not be parsed. Rows collected before the
                // failing row stay in selectedContent, so the screen shows only those.
                val title = screenModel?.request?.title?.text?:""
                val sourceTitle = screenModel?.findStringItem(sourceDeviceTitleId)?:""
                val selectedContent = selectedContent.toSet()
                val targetTitle = screenModel?.findStringItem(targetDeviceTitleId)?:""
                val roleString = screenModel?.findStringItem(selectedRoleId)?:""
                val role = DeviceRole.valueOf(roleString.toUpperCase())
                val pauseButton = screenModel?.findPanel("PauseButtonTextID")?.text?:""
                // The same data is built as above, except that the minutes label falls back to the
                // literal "Minute" and is not read from the screen model.
                receivingData = ReceivingData(
                        title,
                        sourceTitle,
                        selectedContent,
                        targetTitle,
                        role,
                        "",
                        "Minute",
                        pauseButton
                )
            }
        }
        // Returned as Any, so callers must cast to ReceivingData.
        return receivingData as ReceivingData
    }


    fun getContentProgress(): Observable<UpdateProgressData> {
        return TransferSdkFacade.observeTransferProgress()
    }

    fun getContentSizes(): Observable<Long> {
        return TransferSdkFacade.observeTotalSize()
    }

    fun createLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(activity)
    }

    /**
     * Returns the facade's map from content type to size, without copying it in this method.
     */
    fun getContentSizeMap(): HashMap<ContentType, Long> {
        return TransferSdkFacade.transferSizes
    }

    fun pauseTransfer() {
        TransferSdkFacade.pauseTransfer()
    }

    fun stopTransfer() {
        // Stops the transfer first and then finishes this activity and every activity below it in
        // the same task.
        TransferSdkFacade.stopTransfer()
        closeAllScreens()
    }

    fun createResumeData(): ReceivingExitData {
        // Throws if the screen model or its pause message field is missing.
        val resumeModel = screenModel?.findField(pauseMessageId)!!
        val title = resumeModel.title.text?:""
        // These !! reads throw unless buildReceivingData has already cached the data.
        val sourceTitle = receivingData!!.titleData.sourceName
        val targetName = receivingData!!.titleData.targetName
        val resumeButton = resumeModel.findButton(resumeButtonId).text?:""
        // The exit label is the literal "Exit" and is not read from the screen model.
        val exitButton = "Exit"
        val alertText = resumeModel.getTextById(alertTextId)?:""
        return ReceivingExitData(
                title,
                sourceTitle,
                targetName,
                resumeButton,
                exitButton,
                alertText
        )
    }

    fun resumeTransfer() {
        TransferSdkFacade.resumeTransfer()
    }

    fun closeAllScreens() {
        activity.finishAffinity()
    }
}
