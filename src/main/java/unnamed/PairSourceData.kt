/*
 * Holds the texts of the source side of the pairing screen as a data binding source, with
 * @Bindable getters over private constructor fields. The device title has no getter of its own.
 * Instead it is wrapped once at construction into deviceItem, a TargetSourceData with the SOURCE
 * role. Equality, hash code and string form are hand-written over all seven fields, including the
 * device title.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class PairSourceData(private var _title: String,
                     private var _deviceTitle: String,
                     private var _instructionText: String,
                     private var _enterPairCode: String,
                     private var _sourceButton: String,
                     private var _targetButton: String,
                     private var _pairButton: String) : BaseObservable() {

    @get:Bindable
    val title get() = _title

    @get:Bindable
    val instructionText get() = _instructionText

    @get:Bindable
    val enterPairCode get() = _enterPairCode

    @get:Bindable
    val sourceButton get() = _sourceButton

    @get:Bindable
    val targetButton get() = _targetButton

    @get:Bindable
    val pairButton get() = _pairButton

    val deviceItem = TargetSourceData(_deviceTitle, _deviceTitle, DeviceRole.SOURCE)

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is PairSourceData ->
                _title == other._title &&
                        _deviceTitle == other._deviceTitle &&
                        _instructionText == other._instructionText &&
                        _enterPairCode == other._enterPairCode &&
                        _sourceButton == other._sourceButton &&
                        _targetButton == other._targetButton &&
                        _pairButton == other._pairButton
            else -> false
        }
    }


    /**
     * Uses the same multiplier-31 fold as PairCommonData, taking the seven fields in the order
     * equals compares them.
     */
    override fun hashCode(): Int {
        var result = _title.hashCode()
        result = 31 * result + _deviceTitle.hashCode()
        result = 31 * result + _instructionText.hashCode()
        result = 31 * result + _enterPairCode.hashCode()
        result = 31 * result + _sourceButton.hashCode()
        result = 31 * result + _targetButton.hashCode()
        result = 31 * result + _pairButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "PairSourceData(_title=$_title, _deviceTitle=$_deviceTitle, _instructionText=$_instructionText, _enterPairCode=$_enterPairCode, _sourceButton=$_sourceButton, _targetButton=$_targetButton, _pairButton=$_pairButton)"
    }


}
