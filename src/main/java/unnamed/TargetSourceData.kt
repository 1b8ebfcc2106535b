/*
 * Read-only bindable view of a target name, a source name and a DeviceRole; with no setters,
 * nothing calls notifyPropertyChanged.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

data class TargetSourceData(private var _targetName: String, private var _sourceName: String, private var _targetOrSource: DeviceRole): BaseObservable() {
    val targetName: String
        @Bindable get() = this._targetName

    val sourceName: String
        @Bindable get() = this._sourceName

    val targetOrSource: DeviceRole
        @Bindable get() = this._targetOrSource
}
