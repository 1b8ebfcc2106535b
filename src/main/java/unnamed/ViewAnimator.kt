/*
 * Runs parallel ViewPropertyAnimator animations that slide a list, swap an up arrow and a down
 * arrow, and shrink or restore a progress group, with a 700 ms base duration. dpToPx turns dp
 * offsets into whole pixels using the Activity's display metrics. Listeners change visibility at
 * the start or the end, so a view is shown before it fades in and hidden only after it fades out.
 * slideListIn and slideListOut, showArrowDown and showArrowUp, and shrinkProgress and
 * resetProgress each move views out and back to their rest values.
 */
package unnamed

import android.animation.Animator
import android.app.Activity
import android.util.TypedValue
import android.view.View

class ViewAnimator(private val activity: Activity) {
    /**
     * Base duration in milliseconds; showArrowDown uses 100 ms less, and the lottie fades use
     * fractions of it.
     */
    private val duration = 700L

    fun slideListIn(recyclerView: View) {
        // At density 2.0 this gives -320 px, moving the list up.
        val targetY = dpToPx(-160.0f)
        recyclerView.animate().setDuration(duration).translationY(targetY.toFloat()).start()
        // animate() returns the view's single ViewPropertyAnimator, so the listener set here stays
        // on it until a later setListener replaces it.
        recyclerView.animate()
                .alpha(1f).setDuration(duration).setListener(ShowListener(recyclerView))
                .start()
    }

    fun slideListOut(recyclerView: View) {
        recyclerView.animate().setDuration(duration).translationY(0f).start()
        // INVISIBLE is set only after the fade to 0 ends, so the list stays shown while it fades.
        recyclerView.animate().alpha(0f).setDuration(duration).setListener(HideOnEndListener(recyclerView)).start()
    }

    /**
     * At the start arrowUp is shown and fades in while arrowDown fades out; arrowDown is hidden
     * once the layout reaches translationY 0.
     */
    fun showArrowUp(layoutView: View, arrowUp: View, arrowDown: View) {
        layoutView.animate().setDuration(duration).translationY(0f).setListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                arrowDown.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                arrowUp.visibility = View.VISIBLE
                arrowDown.animate().alpha(0f).setDuration(duration).start()
                arrowUp.animate().alpha(1f).setDuration(duration).start()
            }

        }).start()
    }


    fun showArrowDown(layoutView: View, arrowUp: View, arrowDown: View) {
        val targetY = dpToPx(-200.0f)
        // The layout move lasts 600 ms and the arrow fades last 700 ms, so arrowUp is made
        // INVISIBLE about 100 ms before its fade-out would finish.
        layoutView.animate().setDuration(duration - 100).translationY(targetY.toFloat()).setListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                arrowUp.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                arrowDown.visibility = View.VISIBLE
                arrowDown.animate().alpha(1f).setDuration(duration).start()
                arrowUp.animate().alpha(0f).setDuration(duration).start()
            }

        }).start()
    }

    /**
     * Restores what shrinkProgress changed. The progress view returns to full scale and zero
     * translation, and the text view to zero translation. When the progress animation ends, the
     * lottie view is shown and fades in.
     */
    fun resetProgress(layoutView: View, lottiView: View, textView: View, progressView: View) {
        progressView.animate().scaleY(1.0f).scaleX(1.0f)
                .translationX(0.0f).translationY(0.0f)
                .setDuration(duration)
                .setListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Clears any view Animation on the three views; this leaves the property
                        // values set by the animators unchanged.
                        progressView.setAnimation(null)
                        textView.setAnimation(null)
                        layoutView.setAnimation(null)

                        lottiView.visibility = View.VISIBLE
                        // 700 × 0.3 gives a 210 ms fade, which starts only once the progress view
                        // is back at full size.
                        lottiView.animate().setDuration((duration * 0.3).toLong()).alpha(1.0f).start()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                })
        // The progress animation above has no start() call; ViewPropertyAnimator starts pending
        // animations on the next frame anyway.
        textView.animate().setDuration(duration).translationY(0f).translationX(0f).start()
    }

    /**
     * Scales the progress view to 40% and moves it 80 dp up and 50 dp left, fading the lottie view
     * out at the start and hiding it at the end. The text view moves with it, plus an offset taken
     * from the progress view's width.
     */
    fun shrinkProgress(layoutView: View, lottiView: View, textView: View, progressView: View) {
        val translationY = dpToPx(-80f)
        val translationX = dpToPx(-50f)

        // The pixel width is passed as dp. For a 300 px width at density 2.0, tilt = dpToPx(45) =
        // 90 px and shift = dpToPx(39) = 78 px. Both are 0 before layout, when the width is 0.
        val tilt = dpToPx((progressView.width * 0.15).toFloat())
        val shift = dpToPx((progressView.width * 0.13).toFloat())

        progressView.animate().setDuration(duration).scaleX(0.4f).scaleY(0.4f)
                .translationY(translationY.toFloat()).translationX(translationX.toFloat())
                .setListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        lottiView.visibility = View.INVISIBLE

                        progressView.setAnimation(null)
                        textView.setAnimation(null)
                        layoutView.setAnimation(null)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // 700 × 0.5 gives a 350 ms fade-out, half the shrink; onAnimationEnd then
                        // makes the view INVISIBLE.
                        lottiView.animate().setDuration((duration * 0.5).toLong()).alpha(0f).start()

                    }

                })
                .start()


        // With the numbers above at density 2.0, the text view ends at translationY -160 - 90 =
        // -250 px and translationX -100 + 78 = -22 px.
        textView.animate().setDuration(duration).translationY((translationY - tilt).toFloat()).translationX((translationX + shift).toFloat()).start()
    }

    /**
     * Multiplies dp by the density and truncates toward zero: at density 2.625, -50 dp is -131.25
     * px, which becomes -131.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.resources.displayMetrics).toInt()
    }
}
