/*
 * Plays an entrance animation for two views: bigView grows from half to full size over one second,
 * and shortly after that starts, smallView bounces in from zero scale. The small view's animation
 * is chained from the big set's start callback and delayed 200 ms through a Handler. smallView
 * becomes visible only when its own animation starts.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.animation.BounceInterpolator

class ViewScaleAnimator(private val smallView: View, private val bigView: View) {

    fun start() {
        animateBigView()
    }

    private fun animateBigView() {
        val scaleXBigAnimation = ObjectAnimator.ofFloat(bigView, "scaleX", 0.5f, 1.0f)
        val scaleYBigAnimation = ObjectAnimator.ofFloat(bigView, "scaleY", 0.5f, 1.0f)
        scaleXBigAnimation.duration = 1000
        scaleYBigAnimation.duration = 1000

        val bigAnimatorSet = AnimatorSet()
        bigAnimatorSet.play(scaleXBigAnimation).with(scaleYBigAnimation)

        bigAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {
                bounceInSmallView()
            }
        })

        bigAnimatorSet.start()
    }

    private fun bounceInSmallView() {
        // Handler() binds to the calling thread's Looper, so start must be called on a thread that
        // has one, normally the main thread.
        Handler().postDelayed(
                object : Runnable {
                    override fun run() {
                        val scaleXMiniAnimation = ObjectAnimator.ofFloat(smallView, "scaleX", 0.0f, 1.0f)
                        val scaleYMiniAnimation = ObjectAnimator.ofFloat(smallView, "scaleY", 0.0f, 1.0f)

                        scaleXMiniAnimation.duration = 800
                        scaleYMiniAnimation.duration = 800

                        // Both axes use the same 800 ms bounce, so the view keeps its proportions
                        // while it grows.
                        scaleXMiniAnimation.interpolator = BounceInterpolator()
                        scaleYMiniAnimation.interpolator = BounceInterpolator()

                        val bigAnimatorSet = AnimatorSet()
                        bigAnimatorSet.play(scaleXMiniAnimation).with(scaleYMiniAnimation)
                        bigAnimatorSet.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {}

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationStart(animation: Animator) {
                                // Made visible here, just as its scale is set to 0, so the view is
                                // not seen at full size during the 200 ms wait.
                                smallView.visibility = View.VISIBLE
                            }
                        })

                        bigAnimatorSet.start()
                    }
                },
                200)
    }
}
