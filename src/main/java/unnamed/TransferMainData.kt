package unnamed

import android.databinding.BaseObservable
import android.databinding.Bindable

/**
 * Data class used as `ViewModel` in `MVVM` architecture to bind data to relevant UI elements
 * in [TransferMainView]
 *
 *
 * This model is used to drive selection of role in transfer UI.
 */
data class TransferMainData(private var _title: String,
                            private var _headerTitle: String,
                            private var _instructionText: String,
                            private var _sourceButton: String,
                            private var _targetButton: String,
                            private var _continueButton: String) : BaseObservable() {

    @get:Bindable
    val title: String
        get() = _title

    @get:Bindable
    val headerTitle: String
        get() = _headerTitle

    @get:Bindable
    val instructionText: String
        get() = _instructionText

    @get:Bindable
    val continueButton: String
        get() = _continueButton

    @get:Bindable
    val sourceButton: String
        get() = _sourceButton

    @get:Bindable
    val targetButton: String
        get() = _targetButton
}
