/*
 * Bindable data for the transferring screen: a title, source and target device titles and a role,
 * with value equality over those four.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class TransferringData(
    _title: String,
    _sourceTitle: String,
    _targetTitle: String,
    role: DeviceRole
) : BaseObservable() {

    /**
     * Only title is exposed for binding; the other fields stay private.
     */
    @get:Bindable
    val title = _title
    private var sourceTitle = _sourceTitle
    private var targetTitle = _targetTitle
    private var role = role

    /**
     * Built once at construction and left out of equals, hashCode and toString.
     */
    val targetSourceData = TargetSourceData(targetTitle, sourceTitle, role)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferringData) return false

        if (title != other.title) return false
        if (sourceTitle != other.sourceTitle) return false
        if (targetTitle != other.targetTitle) return false
        if (role != other.role) return false

        return true
    }

    /**
     * Folds the four fields with multiplier 31 in the same order equals compares them, so equal
     * data gives equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + sourceTitle.hashCode()
        result = 31 * result + targetTitle.hashCode()
        result = 31 * result + role.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransferringData(_title=$title, _sourceTitle=$sourceTitle, _targetTitle=$targetTitle, role=$role)"
    }

}
