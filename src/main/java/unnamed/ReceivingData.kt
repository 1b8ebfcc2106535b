/*
 * Holds the text and selected content shown on the receiving screen as a data-binding observable.
 * Only title and timeEstimation can change after construction, and their setters store the value
 * and then notify bindings by a fixed id so bound views refresh. titleData is derived once from
 * the target title, source title and role. equals and hashCode use all eight constructor values,
 * including ones with no public getter, such as _timeEstimationMinutesName.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class ReceivingData (
        private var _title: String,
        private val _sourceTitle: String,
        private val _contentSelectionData: Set<ImageProgressData>,
        private val _targetTitle: String,
        private val role: DeviceRole,
        private var _timeEstimation: String,
        private val _timeEstimationMinutesName: String,
        private val _pauseButton: String
 ): BaseObservable() {

    /**
     * Built once from constructor values that are never reassigned, so it never needs a change
     * notification.
     */
    val titleData = TargetSourceData(_targetTitle, _sourceTitle, role)

    @get: Bindable
    var title: String
    get() = _title
    set(value) {
        // The value is stored before notifying, because bindings re-read the getter when notified
        // and must see the new value.
        _title = value
        // generated binding id of the title property
        notifyPropertyChanged(62)
    }

    @get: Bindable
    var timeEstimation: String
    get() = _timeEstimation
    set(value) {
        _timeEstimation = value
        // generated binding id of the time estimation property
        notifyPropertyChanged(60)
    }

    @get: Bindable
    /**
     * Copied once at construction with no setter, so bindings read a value fixed for the object's
     * life.
     */
    val pauseButton = _pauseButton

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceivingData) return false

        // Compares the current values of the mutable title and time estimation, so calling their
        // setters changes the results of equals and hashCode.
        if (_title != other._title) return false
        if (_sourceTitle != other._sourceTitle) return false
        if (_contentSelectionData != other._contentSelectionData) return false
        if (_targetTitle != other._targetTitle) return false
        if (role != other.role) return false
        if (_timeEstimation != other._timeEstimation) return false
        if (_timeEstimationMinutesName != other._timeEstimationMinutesName) return false
        return _pauseButton == other._pauseButton
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual multiplier 31, in the same order and over the same
        // fields as equals, so equal objects hash equally.
        var result = _title.hashCode()
        result = 31 * result + _sourceTitle.hashCode()
        result = 31 * result + _contentSelectionData.hashCode()
        result = 31 * result + _targetTitle.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + _timeEstimation.hashCode()
        result = 31 * result + _timeEstimationMinutesName.hashCode()
        result = 31 * result + _pauseButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReceivingData(_title=$_title, _sourceTitle=$_sourceTitle, _contentSelectionData=$_contentSelectionData, _targetTitle=$_targetTitle, role=$role, _timeEstimation=$_timeEstimation, _timeEstimationMinutesName=$_timeEstimationMinutesName, _pauseButton=$_pauseButton)"
    }
}
