/*
 * Builds a FrameLayout that inflates layout_transferring into itself through data binding and
 * exposes the resulting binding, read-only, through view.
 */
package com.welvalor.transfer.application.presentation.trasferringmvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendevex.shindan.R
import unnamed.LayoutTransferringBinding

class TransferringView(activity: Activity) : FrameLayout(activity) {

    /**
     * Passing true for attachToRoot adds the inflated layout as this FrameLayout's child while it
     * is being constructed.
     */
    private val binding: LayoutTransferringBinding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.layout_transferring,
            this,
            true)

    val view: LayoutTransferringBinding
        get() = binding
}
