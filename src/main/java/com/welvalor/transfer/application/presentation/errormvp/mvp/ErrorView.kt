/*
 * FrameLayout that inflates the error layout into itself and exposes its button's clicks as an
 * Observable.
 */
package com.welvalor.transfer.application.presentation.errormvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendevex.shindan.R
import unnamed.ActivityErrorBinding
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView

class ErrorView(val activity: Activity) : FrameLayout(activity) {

    /**
     * Attached to this view on inflation, so the activity shows this view's children directly.
     */
    var binding: ActivityErrorBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_error,this,true)

    /**
     * Each read creates a new click Observable for the button.
     */
    val buttonClicks : Observable<Any>
        get() = RxView.clicks(binding.button)
}
