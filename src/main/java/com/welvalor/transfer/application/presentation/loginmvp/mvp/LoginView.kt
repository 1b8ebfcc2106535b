/*
 * Builds the login screen as a FrameLayout holding one of two data-bound layouts, chosen by the
 * launching intent's silentLogin extra. The normal layout plays a logo animation and turns the
 * agreement text into links to the policy and EULA screens. It also exposes the button's clicks
 * and the edit text's changes as RxBinding streams, and lets callers enable or disable the button.
 * The silent layout only swaps in fallback logos on older API levels.
 */
package com.welvalor.transfer.application.presentation.loginmvp.mvp

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Build
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.fendevex.shindan.R
import com.fendevex.shindan.proCare.presentation.main.EulaActivity
import com.fendevex.shindan.proCare.presentation.main.HelpActivity
import com.fendevex.shindan.proCare.presentation.main.PrivacyPolicyActivity
import unnamed.ActivityAuthenticationBinding
import unnamed.ActivitySilentAuthenticationBinding
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

class LoginView(val activity: Activity) : FrameLayout(activity) {

    /**
     * Typed as Any, so only a Boolean true selects the silent layout below; a missing extra falls
     * back to false, and a String "true" does not match either.
     */
    val silentLogin = activity.intent.extras?.get("silentLogin") ?: false
    var binding: ActivityAuthenticationBinding? = null
    var silentBinding: ActivitySilentAuthenticationBinding? = null

    init {
        if (silentLogin == true) {
            // With attachToRoot true the layout becomes this FrameLayout's child, and only
            // silentBinding is set on this path, so binding stays null.
            silentBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_silent_authentication, this, true)
            // Below API 18 the Lottie and image logos are hidden and the fallback logos are shown
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                showSilentLogo()
            }
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_authentication, this, true)
            setupTermsLinks()
            playLogoAnimation()
        }
    }

    /**
     * The !! throws NullPointerException when the silent layout was inflated, because binding is
     * then null; the other binding users here use ?. and just do nothing.
     */
    fun authenticationClicks() = RxView.clicks(binding!!.authenticationButton)

    fun authenticationTextChanges() = RxTextView.textChanges(binding!!.authenticationEditText)

    /**
     * Clickability and inner colour change together: cta while clickable, background once
     * disableButton runs.
     */
    fun enableButton() {
        binding?.authenticationButton?.isClickable = true
        binding?.authenticationButton?.setInnerColor(ContextCompat.getColor(context, R.color.cta))
    }

    fun disableButton() {
        binding?.authenticationButton?.isClickable = false
        binding?.authenticationButton?.setInnerColor(ContextCompat.getColor(context, R.color.background))
    }

    private fun showSilentLogo() {
        silentBinding?.lottieLogo?.visibility = View.INVISIBLE
        silentBinding?.lottieFallbackLogo?.visibility = View.VISIBLE
        silentBinding?.imageLogo?.visibility = View.INVISIBLE
        silentBinding?.imageFallbackLogo?.visibility = View.VISIBLE
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding?.authenticationEditText?.windowToken, 0)
    }

    // Picks the animation variant by API level
    private fun playLogoAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            playLottieAnimation()
        } else {
            playFallbackAnimation()
        }
    }

    private fun playLottieAnimation() {
        binding?.lottieAnimation?.addAnimatorListener(LoginAnimatorListener())
        binding?.lottieAnimation?.playAnimation()
    }

    private fun playFallbackAnimation() {
        binding?.fallbackAnimation?.addAnimatorListener(LoginFallbackAnimatorListener())
        binding?.fallbackAnimation?.playAnimation()
    }

    class LoginAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    class LoginFallbackAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    private fun setupTermsLinks() {
        val policyText = resources.getString(R.string.policy)
        val eulaText = resources.getString(R.string.eula)
        // The agreement string is formatted with both labels. Each label's first occurrence then
        // gets a span over exactly its characters; for example, a 14-character policy label found
        // at index 30 is spanned from 30 to 44.
        val text = resources.getString(R.string.agreement, policyText, eulaText)
        val spannableText = SpannableString(text)

        // If the label were absent, indexOf would return -1 and setSpan would reject the negative
        // range.
        var start = text.indexOf(policyText)
        var end = start + policyText.length
        spannableText.setSpan(PolicyLinkSpan(policyText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        start = text.indexOf(eulaText)
        end = start + eulaText.length
        spannableText.setSpan(PolicyLinkSpan(eulaText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.termsText?.text = spannableText
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the text
        // renders but onClick never fires.
        binding?.termsText?.movementMethod = LinkMovementMethod.getInstance()
        binding?.helpLink?.setOnClickListener { HelpActivity.start(activity) }
    }

    /**
     * Each span holds the label it covers and compares it, ignoring case, with the policy and EULA
     * strings reread from resources. That comparison picks the screen to start, and a label
     * matching neither does nothing.
     */
    inner class PolicyLinkSpan(private val clikableLinkText: String) : ClickableSpan() {

        private var resources = this@LoginView.resources
        private var policyText = resources.getString(R.string.policy)
        private var eulaText = resources.getString(R.string.eula)

        override fun onClick(view: View) {
            if (clikableLinkText.equals(policyText, true)) {
                PrivacyPolicyActivity.start(activity)
            }
            else if (clikableLinkText.equals(eulaText, true)) {
                EulaActivity.start(activity)
            }
        }

    }

    @SuppressLint("ParcelCreator")
    private inner class URLSpanNoUnderline protected constructor() : URLSpan(null as String?) {

        lateinit var loginView: LoginView

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = ContextCompat.getColor(loginView.context, R.color.text_secondary)
        }
    }

}
