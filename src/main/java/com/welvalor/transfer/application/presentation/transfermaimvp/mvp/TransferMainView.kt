/*
 * Wraps the transfer main layout in a FrameLayout and gives a presenter Rx streams plus a few
 * display commands. Clicks on the continue button and changes to the role radio group arrive as
 * Observables. The styling, clearing and logo methods push state back into the views. Button
 * colours are looked up by key on the shared Customization instance.
 */
package com.welvalor.transfer.application.presentation.transfermaimvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.support.v7.app.AppCompatDelegate
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendevex.shindan.R
import unnamed.ActivityMainTransferBinding
import unnamed.Customization
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxRadioGroup
import com.jakewharton.rxbinding2.InitialValueObservable

class TransferMainView(val activity: Activity) : FrameLayout(activity) {

    var binding: ActivityMainTransferBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_main_transfer, this, true)
    }

    fun continueClicks(): Observable<Any> = RxView.clicks(binding.btContinue)

    /**
     * The stream emits the currently checked id as soon as it is subscribed. It emits -1 when no
     * button is checked, as happens after clearRoleSelection.
     */
    fun roleChanges(): InitialValueObservable<Int> = RxRadioGroup.checkedChanges(binding.rgRole)


    fun styleContinueButton() {
        binding.btContinue.isClickable = true
        binding.btContinue.setInnerColor(Customization.getInstance().getColor("CTA").getColor())
        binding.btContinue.setTextColor(Customization.getInstance().getColor("background").getColor())
    }

    fun clearRoleSelection() {
        binding.rgRole.clearCheck()
    }

    /**
     * A null bitmap leaves the current logo image as it was.
     */
    fun setLogo(bitmap: Bitmap?) {
        bitmap?.run {binding.ivLogo.setImageBitmap(this)}
    }

    companion object {

        // Allows vector drawables to be loaded from resources on older platforms
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
