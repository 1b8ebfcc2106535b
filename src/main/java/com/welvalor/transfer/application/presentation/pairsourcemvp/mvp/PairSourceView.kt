/*
 * Source-side pairing layout that exposes user input as RxJava streams for a presenter to
 * subscribe to: clicks on the pair button and text changes in the MAC field. It also offers
 * commands the presenter calls back, such as toggling the pair button's look, checking
 * connectivity, showing a network error toast and hiding the keyboard.
 */
package com.welvalor.transfer.application.presentation.pairsourcemvp.mvp

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast
import com.fendevex.shindan.R
import unnamed.ActivityPairSourceBinding
import unnamed.Customization
import unnamed.NetworkChecker
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.InitialValueObservable

class PairSourceView constructor(val activity: Activity) : FrameLayout(activity) {

    var binding: ActivityPairSourceBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_pair_source, this, true)

    fun pairClicks(): Observable<Any> {
        return RxView.clicks(binding.btPair)
    }

    /**
     * An InitialValueObservable emits the field's current text as soon as it is subscribed, before
     * any edit, so the button state can be set right away.
     */
    fun macTextChanges(): InitialValueObservable<CharSequence> {
        return RxTextView.textChanges(binding.etMac)
    }

    /**
     * The isClickable check stands in for the button's state, so calling this on every keystroke
     * repeats no colour work. The enabled look is a CTA fill with background-coloured text.
     */
    fun enablePairButton() {
        if (binding.btPair.isClickable.not()) {
            binding.btPair.isClickable = true
            binding.btPair.setInnerColor(Customization.getInstance().getColor("CTA").color)
            binding.btPair.setTextColor(Customization.getInstance().getColor("background").color)
        }
    }

    /**
     * Only acts when the button is currently clickable. It then swaps to a background fill with
     * textDisable-coloured text, the reverse of enablePairButton.
     */
    fun disablePairButton() {
        if (binding.btPair.isClickable) {
            binding.btPair.isClickable = false
            binding.btPair.setTextColor(Customization.getInstance().getColor("textDisable").color)
            binding.btPair.setInnerColor(Customization.getInstance().getColor("background").color)
        }
    }

    fun isNetworkAvailable(): Boolean = NetworkChecker.isNetworkAvailable(activity)

    fun showNetworkError() {
        Toast.makeText(activity, R.string.error_network_not_connected, Toast.LENGTH_SHORT).show()
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token comes from the MAC field, and flag 0 asks to hide the keyboard with no
        // extra conditions.
        imm.hideSoftInputFromWindow(binding.etMac?.getWindowToken(), 0)
    }
}
