/*
 * Holds the content selection screen's texts and running selection totals as an observable
 * data-binding object. The fixed texts come in through the constructor. The presenter changes
 * selectedBytes, totalBytes and unit afterwards, and each setter refreshes its formatted text and
 * notifies bound views by generated property id.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class ContentSelectionData(
        @get:Bindable val title: String,
        private val sourceTitle: String,
        private val targetTitle: String,
        @get:Bindable val startButton: String,
        private val contentSelectionRows: Set<ContentSelectionRowData>,
        val freeSpace: Long,
        private val notEnoughMessage: String) : BaseObservable() {

    /**
     * Header bar data, built with the target title, then the source title, and marked with the
     * source role.
     */
    val bar: TargetSourceData = TargetSourceData(targetTitle, sourceTitle, DeviceRole.SOURCE)

    // 42, 43 and 45 are the generated data-binding ids of the selected size, total size and unit
    @get:Bindable
    var selectedSizeText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(42)
        }

    /**
     * Setting the byte count reformats selectedSizeText, whose own setter already notifies id 42,
     * so that id is notified twice for each change.
     */
    var selectedBytes: Long = 0L
        set(value) {
            field = value
            selectedSizeText = SizeFormatter.instance.format(selectedBytes)
            notifyPropertyChanged(42)
        }

    @get:Bindable
    var totalSizeText: String = ""
        /**
         * This setter never notifies by itself; views see the new text through the id 43
         * notification that the totalBytes setter sends.
         */
        private set(value) {
            field = value
        }

    @get:Bindable
    var totalBytes: Long = 0L
        set(value) {
            field = value
            // The text uses whatever unit is set at this moment, so unit must be set before
            // totalBytes for the new total to get the right label; totalBytes 30 with unit MB
            // reads 30 MB.
            totalSizeText = formatSize(totalBytes)
            notifyPropertyChanged(43)
        }

    var unit: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(45)
        }

    private fun formatSize(totalBytes: Long): String = totalBytes.toString() + " " + unit

    /**
     * Equality and hashCode cover only the constructor values, so two instances with different
     * selections or totals still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ContentSelectionData

        if (title != other.title) return false
        if (sourceTitle != other.sourceTitle) return false
        if (targetTitle != other.targetTitle) return false
        if (startButton != other.startButton) return false
        if (contentSelectionRows != other.contentSelectionRows) return false
        if (freeSpace != other.freeSpace) return false
        if (notEnoughMessage != other.notEnoughMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + sourceTitle.hashCode()
        result = 31 * result + targetTitle.hashCode()
        result = 31 * result + startButton.hashCode()
        result = 31 * result + contentSelectionRows.hashCode()
        result = 31 * result + freeSpace.hashCode()
        result = 31 * result + notEnoughMessage.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentSelectionData(_title=${title}, _sourceTitle=$sourceTitle, _targetTitle=$targetTitle, " +
                "_startButton=$startButton, _setContentSelectionRow=$contentSelectionRows, " +
                "_freeSpace=$freeSpace, _notEnoughMessage=$notEnoughMessage)"
    }
}
