package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

/**
 * Data class used as `ViewModel` in `MVVM` architecture to bind data to relevant UI elements
 *
 */
data class TransferSummaryData(
        private var _title: String,
        private val _sourceTitle: String,
        private val _targetTitle: String,
        private var _role: DeviceRole,
        private var _readyDeviceText: String,
        private var _doneButton: String,
        private var _details: String,
        private var _setOfTitleCountAndTotal: Set<TitleCountAndTotalData>
) : BaseObservable() {

    //Summary item built from the target and source titles and the role
    val summaryItem = TargetSourceData(_targetTitle, _sourceTitle, _role)

    /**
     * None of these values is changed after construction, so each binding reads them once.
     * _setOfTitleCountAndTotal has no getter, so layouts cannot bind to it.
     */
    @get:Bindable
    val readyDeviceText: String
        get() = _readyDeviceText

    @get:Bindable
    val role: DeviceRole
        get() = _role

    @get:Bindable
    val title: String
        get() = _title

    @get:Bindable
    val details: String
        get() = _details

    @get:Bindable
    val doneButton: String
        get() = _doneButton
}
