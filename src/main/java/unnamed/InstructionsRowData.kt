/*
 * One numbered instruction row with key, index, icon and observable description text. The
 * description setter notifies observers so appended network details reach the row's views, and
 * equality and hashing cover all four values.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.graphics.Bitmap

class InstructionsRowData(val key: String, val index: String, _description: String, val icon: Bitmap?): BaseObservable() {

    /**
     * The only mutable field; each assignment fires BR.description so the bound row view updates.
     */
    var description = _description
        @Bindable get
        set(x) {
            field = x
            notifyPropertyChanged(BR.description)
        }

    /**
     * Equality includes the mutable description, so changing it also changes hashCode.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        return !(other !is InstructionsRowData
                || key != other.key
                || index != other.index
                || description != other.description
                || icon != other.icon)
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InstructionsRowData(key=$key, index=$index, _description=$description, icon=$icon)"
    }
}
