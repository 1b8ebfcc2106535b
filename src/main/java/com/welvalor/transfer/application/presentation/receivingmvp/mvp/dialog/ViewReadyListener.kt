/*
 * Fires the dialog's ready event once, on the first layout pass where the view has nonzero width
 * and height.
 */
package com.welvalor.transfer.application.presentation.receivingmvp.mvp.dialog

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class ViewReadyListener(private val view: View, val dialog: PauseDialog) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // The listener is removed first so that later layout passes cannot emit again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val viewGroup = view as FrameLayout
            dialog.viewReadySubject.onNext(dialog.viewReadyEvent)
        }
    }
}
