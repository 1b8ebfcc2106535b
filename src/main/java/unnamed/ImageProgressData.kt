/*
 * Observable progress value for one content-selection row; setting progress notifies data binding
 * so that bound views refresh.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

data class ImageProgressData(private var _progress: Int, private var _rowData: ContentSelectionRowData) : BaseObservable() {
    val rowData: ContentSelectionRowData
        get() = this._rowData

    /**
     * Equality and hashCode include the progress, so both change whenever it is set.
     */
    var progress : Int
        @Bindable get() = this._progress
        set(progress : Int){
            this._progress = progress
            // data binding id of the progress property
            this.notifyPropertyChanged(34)
        }
}
