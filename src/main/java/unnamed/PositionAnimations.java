/*
 * Builds a translation animator that moves a view from a start translation to a terminal one and
 * can resume after a cancel. createPositionAnimator places the view at the start and attaches a
 * PositionListener. The two share state through the transition_position tag on startValues.view: a
 * cancel stores the view's position there, and the next call reads it back as its start.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.support.transition.R;
import android.support.transition.TransitionValues;
import android.view.View;

public class PositionAnimations {

    PositionAnimations() {
    }

    /**
     * Creates an {@link Animator} on <code>view</code> that tweens its translationX and
     * translationY values towards (terminalX, terminalY). Returns null if there is nothing to animate.
     */
    public static Animator createPositionAnimator(View view,
                                                  TransitionValues startValues, int endX, int endY, float pressedX, float pressedY,
                                                  float terminalX, float terminalY, TimeInterpolator interpolator) {
        // The translation before this call, which the listener restores when the animation ends or
        // pauses.
        final float transitionPositionX = view.getTranslationX();
        final float transitionPositionY = view.getTranslationY();
        // Resume from the position stored by a cancelled animation, if any
        final int[] startPosition = (int[]) startValues.view.getTag(R.id.transition_position);
        ObjectAnimator positionAnimator = null;
        if (startPosition != null) {
            // Converts the stored position back to a translation. For example, endX 100, a current
            // translation of 0 and a stored 115 give pressedX 15.
            pressedX = startPosition[0] - endX + transitionPositionX;
            pressedY = startPosition[1] - endY + transitionPositionY;
        }

        // The view's position at the start translation, in the same units as endX. For example,
        // endX 100, pressedX 30 and translation 0 give 130.
        int geometryEndX = endX + Math.round(pressedX - transitionPositionX);
        int geometryEndY = endY + Math.round(pressedY - transitionPositionY);
        // The view jumps to the start translation even when no animator is made, so a null return
        // still leaves it at pressedX.
        view.setTranslationX(pressedX);
        view.setTranslationY(pressedY);
        if (pressedX != terminalX || pressedY != terminalY) {
            positionAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, pressedX, terminalX),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, pressedY, terminalY));
            final PositionListener positionListener =
                    new PositionListener(view, startValues.view, geometryEndX, geometryEndY,
                            transitionPositionX, transitionPositionY);
            positionAnimator.addListener(positionListener);
            AnimatorCompat.setListener(positionAnimator, positionListener);
            positionAnimator.setInterpolator(interpolator);
        }
        return positionAnimator;
    }

    static class PositionListener extends AnimatorListenerAdapter {
        private final View view;
        private final View endView;
        private final int offsetX;
        private final int offsetY;
        private final float endX;
        private final float endY;
        private int[] tagPosition;
        private float pausedX;
        private float pausedY;

        private PositionListener(View view, View endView, int offsetX,
                                 int offsetY, float endX, float endY) {
            this.view = view;
            this.endView = endView;
            // Subtracts the start translation, so offsetX plus any later translation gives the
            // position. Continuing the example, 130 minus 30 leaves 100.
            this.offsetX = offsetX - Math.round(this.view.getTranslationX());
            this.offsetY = offsetY - Math.round(this.view.getTranslationY());
            this.endX = endX;
            this.endY = endY;
            // Takes over any stored position and clears the tag, so a later call cannot resume
            // from a stale value; the array is reused on cancel.
            tagPosition = (int[]) this.endView.getTag(R.id.transition_position);
            if (tagPosition != null) {
                this.endView.setTag(R.id.transition_position, null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (tagPosition == null) {
                tagPosition = new int[2];
            }
            // Records where the view is now. Offset 100 at translation 15 stores 115, which the
            // next createPositionAnimator call turns back into pressedX 15.
            tagPosition[0] = Math.round(offsetX + view.getTranslationX());
            tagPosition[1] = Math.round(offsetY + view.getTranslationY());
            endView.setTag(R.id.transition_position, tagPosition);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setTranslationX(endX);
            view.setTranslationY(endY);
        }

        @Override
        public void onAnimationPause(Animator animation) {
            pausedX = view.getTranslationX();
            pausedY = view.getTranslationY();
            // While paused, the view shows its pre-animation translation, and resume puts back the
            // values saved just above.
            view.setTranslationX(endX);
            view.setTranslationY(endY);
        }

        @Override
        public void onAnimationResume(Animator animation) {
            view.setTranslationX(pausedX);
            view.setTranslationY(pausedY);
        }
    }

}
