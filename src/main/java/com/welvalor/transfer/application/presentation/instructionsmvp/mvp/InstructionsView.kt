/*
 * FrameLayout that inflates the instructions layout into itself and keeps its binding.
 */
package com.welvalor.transfer.application.presentation.instructionsmvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendevex.shindan.R
import unnamed.ActivityInstructionsBinding

class InstructionsView(val activity: Activity) : FrameLayout(activity) {

    /**
     * The binding is public so other code can reach the layout's views.
     */
    val binding : ActivityInstructionsBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_instructions, this, true)
}
