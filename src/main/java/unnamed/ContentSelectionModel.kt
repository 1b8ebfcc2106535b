/*
 * Builds the content selection screen data from the current interaction's screen model and sends
 * the user's choice back as an event. On its first call, getScreenData fills selectedRows from the
 * content table, then builds and caches the data. submitSelection turns the chosen types into a
 * JSON array and sends them tagged as a user selection.
 */
package unnamed

import android.app.Activity

class ContentSelectionModel(activity: Activity) : BaseModel(activity) {

    private var screenData: ContentSelectionData? = null
    private val tag2 = "ContentSelectionModel"
    /**
     * Read once at construction. With no current interaction, every lookup falls back to an empty
     * string or zero, except the table lookup in loadContentRows.
     */
    private val contentService: ScreenModel? = TransferState.currentInteraction?.screenModel
    private val targetTitleKey = "TargetDeviceTitleID"
    private val sourceTitleKey = "SourceDeviceTitleID"
    private val buttonStartTextKey = "ButtonStartTextID"
    private val freeSpaceKey = "FreeSpaceID"
    private val notEnoughSpaceTextKey = "NotEnoughSpaceTextID"
    private val contentTableKey = "ContentselectionTableID"
    private val title: String = contentService?.request?.screenId ?: ""

    /**
     * Despite the name, this holds every loaded row with a positive count, not only the chosen
     * ones, and the presenter's recycler displays this list.
     */
    val selectedRows = mutableListOf<ContentSelectionRowData>()

    fun getScreenData(): Any {
        if (screenData == null) {
            loadContentRows()
            val title = contentService?.request?.title?.text ?: ""
            val sourceTitle = contentService?.findStringItem(sourceTitleKey) ?: ""
            val targetTitle = contentService?.findStringItem(targetTitleKey) ?: ""
            val startButton = contentService?.findPanel(buttonStartTextKey)?.text ?: ""
            val rows = selectedRows.toSet()

            // The free-space string is parsed as a whole number and multiplied by 1024, so 500
            // becomes 512000; a non-numeric string makes toLong throw.
            val freeSpace = contentService?.findStringItem(freeSpaceKey)?.toLong()?.times(1024) ?: 0L
            val notEnoughSpaceText = contentService?.findStringItem(notEnoughSpaceTextKey) ?: ""

            screenData = ContentSelectionData(title, sourceTitle, targetTitle, startButton,
                    rows, freeSpace, notEnoughSpaceText)
        }
        return screenData!!
    }

    fun submitSelection(selectedContent: List<String>) {
        val payload = Payload(
                listOf(ActionRequest(contentTableKey, toJsonArray(selectedContent), null)),
                Payload.EventSource.USER_SELECTION)
        ServiceLocator.get().events().send(payload)
    }

    private fun toJsonArray(list: List<String>): String {
        val moshi = TransferSdkFacade.transferDevice.moshi
        val adapter = moshi.adapter(Array<String>::class.java)
        return adapter.toJson(list.toTypedArray())
    }

    /**
     * Keeps the text before the first comma and appends the formatted size, so "3 items,extra"
     * gives "3 items, " followed by the size; with no comma the result is empty.
     */
    private fun buildSizeText(contentDetails: String?, contentSize: Long): String {
        return if (contentDetails != null && contentDetails.contains(",")) {
            contentDetails.substring(0, contentDetails.indexOf(",")) + ", " +
                    SizeFormatter.instance.format(contentSize)
        } else ""
    }

    private fun loadContentRows() {
        val table = contentService?.findOption(contentTableKey)
        // The !! throws when the table is missing, including when there is no screen model; rows
        // with a zero or negative count are skipped.
        for (row in table!!.rows) {
            val contentRow = row.contentSelectionRow
            if (contentRow.count > 0) {
                val imageUrl = ImageLoader.getInstance().getBitmap(contentRow.imageUrl)
                val contentSize = contentRow.contentSize?.toLong() ?: 0L
                val sizeText = buildSizeText(contentRow.contentDetails, contentSize)

                selectedRows.add(ContentSelectionRowData(
                        false,
                        imageUrl,
                        contentRow.getValue() ?: "",
                        sizeText,
                        contentRow.getType() ?: "",
                        contentSize,
                        contentRow.timeEstimationMin ?: "",
                        contentRow.estimation ?: "")
                )
            }
        }
    }
}
