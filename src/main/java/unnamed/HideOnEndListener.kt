/*
 * Animator listener that sets the given view to INVISIBLE when an animation ends; its other
 * callbacks do nothing.
 */
package unnamed

import android.animation.Animator
import android.view.View

class HideOnEndListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
