/*
 * Animator listener that makes the view VISIBLE when an animation starts and clears its view
 * Animation when it ends; slideListIn uses it.
 */
package unnamed

import android.animation.Animator
import android.view.View

class ShowListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.setAnimation(null)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

}
