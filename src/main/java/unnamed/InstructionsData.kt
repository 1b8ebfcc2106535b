/*
 * Observable screen state for the instructions page: title, subtitle, footer, the source and
 * target device titles with the selected role, and the list of instruction rows. Title, subtitle
 * and footer have bindable getters, the device details are only reachable through connectionInfo,
 * and only instructions notifies observers when reassigned. equals, hashCode and toString cover
 * every constructor value, including the row list.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class InstructionsData (_title: String, _subtitle: String, _footer: String, _sourceTitle: String, _targetTitle: String, _role: DeviceRole, _instructions: List<InstructionsRowData>) : BaseObservable() {

    /**
     * Public names keep the leading underscore, so layouts reach them through the bindable getters
     * under those names.
     */
    val _title = _title
    @Bindable get
    val _subtitle = _subtitle
    @Bindable get
    val _footer = _footer
    @Bindable get
    /**
     * Kept private and used only to build connectionInfo and in equality and hashing.
     */
    private val _sourceTitle = _sourceTitle
    private val _targetTitle = _targetTitle
    private val _role = _role

    /**
     * Built once at construction; the target title is passed first, then the source title, then
     * the role.
     */
    val connectionInfo: TargetSourceData = TargetSourceData(this._targetTitle, this._sourceTitle, this._role)

    /**
     * Holds the list passed in by reference; reassigning it, even to the same list, fires a change
     * notification for BR.instructions.
     */
    var instructions = _instructions
        set(x) {
            field = x
            notifyPropertyChanged(BR.instructions)
        }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Two instances are equal only when every field and the row lists, compared element by
        // element, match.
        return !(other !is InstructionsData
                || _title != other._title
                || _subtitle != other._subtitle
                || _footer != other._footer
                || _sourceTitle != other._sourceTitle
                || _targetTitle != other._targetTitle
                || _role != other._role
                || instructions != other.instructions)
    }

    override fun hashCode(): Int {
        var result = _title.hashCode()
        result = 31 * result + _subtitle.hashCode()
        result = 31 * result + _footer.hashCode()
        result = 31 * result + _sourceTitle.hashCode()
        result = 31 * result + _targetTitle.hashCode()
        result = 31 * result + _role.hashCode()
        result = 31 * result + instructions.hashCode()
        return result
    }

    override fun toString(): String {
        return "InstructionsData(_title=$_title, _subtitle=$_subtitle, _footer=$_footer, _sourceTitle=$_sourceTitle, _targetTitle=$_targetTitle, _role=$_role, _instructions=$instructions)"
    }
}
