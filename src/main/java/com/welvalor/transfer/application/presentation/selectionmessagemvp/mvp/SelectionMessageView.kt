/*
 * Inflates the selection-message layout into this FrameLayout through data binding, and keeps the
 * generated binding so that callers can reach the layout's child views.
 */
package com.welvalor.transfer.application.presentation.selectionmessagemvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendevex.shindan.R
import unnamed.ActivitySelectionMessageBinding

class SelectionMessageView(val activity: Activity) : FrameLayout(activity) {

    var binding: ActivitySelectionMessageBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.activity_selection_message, this, true)
    }
}
