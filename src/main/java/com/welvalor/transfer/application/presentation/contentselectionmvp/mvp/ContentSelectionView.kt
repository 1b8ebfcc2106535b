/*
 * Custom FrameLayout that inflates the selection layout into itself. It exposes the start button's
 * clicks, enabled and disabled button styles, the progress pie and an out-of-space snackbar.
 * Colors are looked up by key from the Customization singleton on each call, so they always
 * reflect its current values.
 */
package com.welvalor.transfer.application.presentation.contentselectionmvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.widget.FrameLayout
import cmc.com.ensoview.ProgressPieView
import com.fendevex.shindan.R
import unnamed.ActivitySelectionBinding
import unnamed.Customization
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView

class ContentSelectionView(val activity: Activity) : FrameLayout(activity) {

    /**
     * Inflating with attachToRoot true adds the layout as a child of this view, so
     * setContentView(view) shows it.
     */
    var binding: ActivitySelectionBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_selection, this, true)

    /**
     * Each read returns a new click Observable for btStart, so a subscriber should read it once
     * and keep the result.
     */
    val startClicks : Observable<Any>
        get() = RxView.clicks(binding.btStart)

    /**
     * Clickable state and colors change together, so the button reads as active only when it
     * accepts taps.
     */
    fun applyEnabledStyle() {
        binding.btStart.isClickable = true
        binding.btStart.innerColor = Customization.getInstance().getColor("CTA").color
        binding.btStart.textColor = Customization.getInstance().getColor("background").color
    }

    /**
     * Turns clicks off and greys the text with the "textDisable" color on the "background" fill.
     */
    fun applyDisabledStyle() {
        binding.btStart.isClickable = false
        binding.btStart.innerColor = Customization.getInstance().getColor("background").color
        binding.btStart.textColor = Customization.getInstance().getColor("textDisable").color
    }

    /**
     * Call this once after inflation: the pie's colors at that moment become the defaults that the
     * listener restores below 99.
     */
    fun bindProgressListener() {
        val progressView = binding.progressPie
        val defaultProgressColor = progressView.progressColor
        val defaultStrokeColor = progressView.strokeColor
        progressView.setOnProgressListener(object: ProgressPieView.b {
            override fun a(pVal: Int, maxVal: Int) {
                // At 99 or above the pie takes the CTA and background colors, and below that it
                // goes back to the captured defaults. For example, 98 gives the defaults and 99
                // gives CTA.
                if (pVal >= 99) {
                    progressView.progressColor = Customization.getInstance().getColor("CTA").color
                    progressView.strokeColor = Customization.getInstance().getColor("background").color
                } else {
                    progressView.progressColor = defaultProgressColor
                    progressView.strokeColor = defaultStrokeColor
                }
            }

            // Sets the same colors as the 99-and-above branch, whatever the progress value.
            override fun a() {
                progressView.progressColor = Customization.getInstance().getColor("CTA").color
                progressView.strokeColor = Customization.getInstance().getColor("background").color
            }
        })
    }

    fun setProgress(progress: Int) {
        // Only the upper bound is clamped: 150 becomes 100, while negative values pass through
        // unchanged.
        val realprogress = if (progress > 100) 100 else progress

        binding.progressPie.setProgress(realprogress)
    }

    fun showNotEnoughSpaceError() {
        Snackbar.make(binding.root, R.string.error_target_do_not_have_enough_space, Snackbar.LENGTH_LONG).show()
    }
}
