/*
 * Observable screen data that PairTargetViewModel.onFinished builds for the pair-target screen;
 * every text except the device title has a @Bindable getter.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

data class PairTargetData(
        @get: Bindable
        val _title: String,
        private val _deviceTitle: String,
        @get: Bindable
        val _instructionText: String,
        @get: Bindable
        val _pairCode: String,
        @get: Bindable
        val _sourceButton: String,
        @get: Bindable
        val _targetButton: String): BaseObservable() {
    /**
     * The device title is passed as both of the first two arguments, and the role is fixed to
     * TARGET.
     */
    val device = TargetSourceData(_deviceTitle, _deviceTitle, DeviceRole.TARGET)

}
