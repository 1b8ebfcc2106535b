/*
 * Builds the receiving screen from a data-bound layout and exposes its arrow and pause buttons as
 * click streams, leaving the reactions to whoever subscribes. A single pause dialog instance is
 * shown through a fragment manager supplied from outside. Progress updates write both a percent
 * label and a progress bar.
 */
package com.welvalor.transfer.application.presentation.receivingmvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.design.widget.Snackbar
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.fendevex.shindan.R
import com.welvalor.transfer.application.presentation.receivingmvp.mvp.dialog.PauseDialog

import unnamed.LayoutReceivingBinding
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView

class ReceivingDataView(val activity: Activity) : FrameLayout(activity) {

    private val _binding: LayoutReceivingBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_receiving, this, true)
    /**
     * Set by setSupportFragmentManager, and showPauseDialog throws if that has not happened yet.
     */
    private lateinit var mFragmentManager: FragmentManager
    val pauseDialog = PauseDialog()
    private val pauseDialogTag = "pause_dialog"

    val view: LayoutReceivingBinding
        get() = _binding

    fun upArrowClicks(): Observable<Any> {
        return RxView.clicks(_binding.upArrow)
    }

    fun downArrowClicks(): Observable<Any> {
        return RxView.clicks(_binding.downArrow)
    }

    fun pauseClicks(): Observable<Any> {
        return RxView.clicks(_binding.btPause)
    }

    fun showPauseDialog() {
        pauseDialog.show(mFragmentManager, pauseDialogTag)
    }

    fun showPauseError() {
        Snackbar.make(_binding.root, R.string.error_can_not_pause_process, Snackbar.LENGTH_LONG).show()
    }

    fun updateProgress(remaining: Long, recordsTotal: Long, recordsFiltered: Long) {
        // Values below 100 show as given, so 42 becomes "42%", while 100 or more, such as 150,
        // shows "100%".
        _binding.percentText.text = if (remaining < 100) {
            remaining.toInt().toString() + "%"
        } else {
            "100%"
        }
        _binding.progressBar.setProgress(remaining.toInt(), 100)
    }

    fun setSupportFragmentManager(supportFragmentManager: FragmentManager) {
        mFragmentManager = supportFragmentManager
    }
}
