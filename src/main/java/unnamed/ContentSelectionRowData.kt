/*
 * Holds one selectable content row (icon, title, description, type, size and time estimate) as a
 * data-binding observable with value equality. equals, hashCode and toString each read all eight
 * properties, so the mutable isChecked flag takes part in equality and hashing.
 */
package unnamed

import android.databinding.BaseObservable
import android.graphics.Bitmap

class ContentSelectionRowData(isChecked: Boolean, val icon: Bitmap?, val title: String, val description: String, val type: String, val contentSize: Long, val timeEstimationMin: String, val timeUnit: String) : BaseObservable() {
    /**
     * Not bindable, so changing it sends no change notification, yet it changes equals and
     * hashCode; a row changed while held in a hash-based set or map may no longer be found there.
     */
    var isChecked = isChecked

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        return !(other !is ContentSelectionRowData
                || isChecked != other.isChecked
                || icon != other.icon
                || title != other.title
                || description != other.description
                || type != other.type
                || contentSize != other.contentSize
                || timeEstimationMin != other.timeEstimationMin
                || timeUnit != other.timeUnit)
    }

    override fun hashCode(): Int {
        // Starts from 1 or 0 for isChecked, then folds in each field with the multiplier 31; a
        // null icon adds 0.
        var result = if (isChecked) 1 else 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + contentSize.hashCode()
        result = 31 * result + timeEstimationMin.hashCode()
        result = 31 * result + timeUnit.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentSelectionRowData(isChecked=$isChecked, icon=$icon, title=$title, description=$description, type=$type, contentSize=$contentSize, timeEstimationMin=$timeEstimationMin, timeUnit=$timeUnit)"
    }


}
