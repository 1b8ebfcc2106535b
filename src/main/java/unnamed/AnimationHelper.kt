/*
 * Runs view property animations that fade single views in or out and slide a panel open or shut
 * while cross-fading two arrow views. Each public method starts its animations and attaches an
 * Animator.AnimatorListener that changes visibility when an animation starts or ends. Offsets
 * given in dp become pixels through the activity's display metrics.
 */
package unnamed

import android.animation.Animator
import android.app.Activity
import android.util.TypedValue
import android.view.View

/**
 * Animation helper used to create animations over different views.
 * It does provide animation for showing and hiding view with alpha animations
 * and for expanding and collapsing a layout together with its arrows.
 *
 * For translation it does animate [View.translationY] giving period to end and start of the animation
 *
 */
class AnimationHelper(private val activity: Activity) {

    /**
     * Base time in milliseconds: showing takes 1000, hiding and the arrow fades take 700, and
     * collapsing takes 600.
     */
    private val duration: Long = 700

    /**
     * Fades the view to full opacity over 1000 ms. ViewShowListener makes the view visible as the
     * animation starts, so calling this on an invisible view is enough.
     */
    fun showView(recyclerView: View) {
        val translationTo: Float = (-0F).dpToPx().toFloat()
        val animate2 = recyclerView.animate()
                .setDuration(duration.plus(300))
                .translationY(translationTo)
        animate2.start()
        recyclerView.animate()
                .alpha(1F)
                .setDuration(duration.plus(300))
                .setListener(ViewShowListener(recyclerView)).start()
    }

    /**
     * Fades the view out over 700 ms. ViewHideListener sets it INVISIBLE only when the fade ends,
     * so it keeps its layout space, and a cancelled fade leaves it visible.
     */
    fun hideView(recyclerView: View) {
        recyclerView.animate().setDuration(duration).translationY(0F).start()
        recyclerView.animate()
                .alpha(0F)
                .setDuration(duration)
                .setListener(ViewHideListener(recyclerView)).start()
    }

    fun expandLayout(layoutView: View, arrowUp: View, arrowDown: View) {
        layoutView.animate().setDuration(duration).translationY(0F).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                arrowDown.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // The up arrow must be made visible before it fades in, or its alpha change could not
            // be seen.
            override fun onAnimationStart(animation: Animator) {
                arrowUp.visibility = View.VISIBLE
                arrowDown.animate().alpha(0F).setDuration(duration).start()
                arrowUp.animate().alpha(1F).setDuration(duration).start()
            }
        }).start()
    }

    fun collapseLayout(layoutView: View, arrowUp: View, arrowDown: View) {
        // Slides the panel up by 185 dp over 600 ms. For example, this is -370 px at a density of
        // 2.0.
        layoutView.animate().setDuration(duration-100).translationY((-185F).dpToPx().toFloat()).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                arrowUp.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                arrowDown.visibility = View.VISIBLE
                arrowDown.animate().alpha(1F).setDuration(duration).start()
                arrowUp.animate().alpha(0F).setDuration(duration).start()
            }
        }).start()
    }


    /**
     * applyDimension multiplies dp by the screen density, and toInt truncates toward zero. So -185
     * dp at density 2.625 gives -485.625, which becomes -485.
     */
    private fun Float.dpToPx(): Int {
        val result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, activity.resources.displayMetrics)
        return result.toInt()
    }

    class ViewShowListener(private val animatingView: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            animatingView.setAnimation(null)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            animatingView.visibility = View.VISIBLE
        }
    }

    class ViewHideListener(private val animatingView: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            animatingView.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {

        }

    }
}
