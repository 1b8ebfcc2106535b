/*
 * Holds the five texts of the common pairing screen as a data binding source. Each value is a
 * private constructor field exposed through a @Bindable getter, so layouts bind to title,
 * instructionText and the other names. Equality, hash code and string form are written out by hand
 * over the same five fields, in the same order.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

class PairCommonData(private var _title: String,
                     private var _instructionText: String,
                     private var _sourceButton: String,
                     private var _targetButton: String,
                     private var _help: String) : BaseObservable() {

    @get:Bindable
    val title get() = _title

    @get:Bindable
    val instructionText get() = _instructionText

    @get:Bindable
    val sourceButton get() = _sourceButton

    @get:Bindable
    val targetButton get() = _targetButton

    @get:Bindable
    val help get() = _help

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is PairCommonData ->
                _title == other._title &&
                        _instructionText == other._instructionText &&
                        _sourceButton == other._sourceButton &&
                        _targetButton == other._targetButton &&
                        _help == other._help
            else -> false
        }
    }

    /**
     * Folds the five field hashes with a multiplier of 31 in field order. Objects that are equal
     * by equals therefore always hash equal.
     */
    override fun hashCode(): Int {
        var result = _title.hashCode()
        result = 31 * result + _instructionText.hashCode()
        result = 31 * result + _sourceButton.hashCode()
        result = 31 * result + _targetButton.hashCode()
        result = 31 * result + _help.hashCode()
        return result
    }


    override fun toString(): String {
        return "PairCommonData(_title=$_title, _instructionText=$_instructionText, _sourceButton=$_sourceButton, _targetButton=$_targetButton, _help=$_help)"
    }

}
