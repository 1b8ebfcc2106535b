/*
 * Immutable bindable data for the selection message screen: a title, a message and a device
 * header. equals and hashCode compare all three constructor values, including the device title,
 * which has no getter of its own.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class SelectionMessageData(
        private val _title: String,
        private val _deviceTitle: String,
        private val _message: String
): BaseObservable() {

    /**
     * The single device title is passed as both the target and the source name, with the role
     * fixed to TARGET.
     */
    val titleData = TargetSourceData(_deviceTitle, _deviceTitle, DeviceRole.TARGET)

    @get: Bindable
    val title = _title

    @get: Bindable
    val message = _message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionMessageData) return false

        if (_title != other._title) return false
        if (_deviceTitle != other._deviceTitle) return false
        return _message == other._message
    }

    override fun hashCode(): Int {
        var result = _title.hashCode()
        result = 31 * result + _deviceTitle.hashCode()
        result = 31 * result + _message.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectionMessageData(_title=$_title, _deviceTitle=$_deviceTitle, _message=$_message)"
    }


}
