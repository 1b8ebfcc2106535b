/*
 * Inflates the transfer summary layout and exposes the up and down arrow images as click streams.
 * Three methods each set the phone progress indicator and the status icon together. The arrows are
 * cached from the binding when the view is built. Each show method sets progress out of 100 (0, 50
 * or 100) and loads the matching drawable, so the last one called decides what is displayed.
 */
package com.welvalor.transfer.application.presentation.transfersummarymvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import cmc.com.ensoview.ProgressPhone
import com.fendevex.shindan.R
import unnamed.LayoutTransferSummaryBinding
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView

class TransferSummaryView(val activity: Activity): FrameLayout(activity) {

    var binding: LayoutTransferSummaryBinding
    var upArrow: ImageView
    var downArrow: ImageView


    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_transfer_summary, this, true)
        upArrow = binding.upArrow
        downArrow = binding.downArrow
    }

    /**
     * Despite its name, this returns the binding object rather than a View.
     */
    fun getView() = binding

    fun upArrowClicks(): Observable<Any> = RxView.clicks(upArrow)

    fun downArrowClicks(): Observable<Any> = RxView.clicks(downArrow)

    /**
     * The cast throws ClassCastException if the layout's progressPhone view is not a
     * ProgressPhone. Here the progress is set to half, 50 of 100.
     */
    fun showPartialProgress() {
        (binding.progressPhone as ProgressPhone).setProgress(50, 100)
        binding.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_transfer_partial))
    }

    fun showIssueProgress() {
        (binding.progressPhone as ProgressPhone).setProgress(0, 100)
        binding.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_transfer_issue))
    }

    fun showSuccessProgress() {
        (binding.progressPhone as ProgressPhone).setProgress(100, 100)
        binding.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_transfer_success))
    }

}
