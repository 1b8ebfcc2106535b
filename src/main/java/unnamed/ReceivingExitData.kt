/*
 * Immutable bindable text for the paused-transfer prompt, with resume and exit labels and an alert
 * message; no value changes after construction, so no property notifications are sent.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class ReceivingExitData (
        private val _title: String,
        private val _sourceTitle: String,
        private val _targetTitle: String,
        private val _resumeButton: String,
        private val _exitButton: String,
        private val _alertText: String
): BaseObservable() {
    /**
     * Always uses the TARGET role, whichever role the transfer had.
     */
    val titleData = TargetSourceData(_targetTitle, _sourceTitle, DeviceRole.TARGET)

    @get: Bindable
    val title = _title

    @get: Bindable
    val resumeButton = _resumeButton

    @get: Bindable
    val exitButton = _exitButton

    @get: Bindable
    val alertText = _alertText
}
