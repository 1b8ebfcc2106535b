/*
 * Slides a button into place with a four-stage bounce by chaining ValueAnimators on its Y
 * translation: it rises from 400 to -250 px, falls to 40, rises to -20, then rests at 0. Each
 * stage's update listener sets the translation and starts the next stage once its value reaches
 * that stage's end, so the stages run one after another and only animateIn needs to be called.
 */
package unnamed;

import android.animation.ValueAnimator;

import cmc.com.ensoview.CustomRingThreeLayersButtonSmall;

import com.dordefen.bonsai.Bonsai;

public class BounceAnimator {
    private final long startDelay = 150;
    private final float baseTranslation = 0.0f;
    /**
     * Negative translations move the button above its laid-out position, and positive ones move it
     * below.
     */
    private final float upperBound = -250f;
    private final float lowerBound = 400f;
    private final float overshoot = 40f;
    private final float undershoot = -20f;

    public void animateIn(final CustomRingThreeLayersButtonSmall button) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(lowerBound, upperBound);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                button.setTranslationY(value);
                // Exact equality works here because EaseOutInterpolator returns exactly 1 at the
                // end, so the final frame computes 400 + 1 * (-650) = -250.
                if (value == upperBound) {
                    animateBounce(button);
                }
            }
        });

        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setInterpolator(new EaseOutInterpolator());
        valueAnimator.setStartDelay(startDelay);
        // Timing in total: a 150 ms delay and 300 ms of travel, then a 50 ms delay and 150 ms of
        // overshoot, 100 ms of settle and 50 ms of rest, about 800 ms in all.
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void animateBounce(final CustomRingThreeLayersButtonSmall button) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(upperBound, overshoot);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                button.setTranslationY(value);
                // This check uses >= rather than ==, so settle starts on the first frame at or
                // beyond 40, whatever exact value SettleInterpolator ends on.
                if (value >= overshoot) {
                    animateSettle(button);
                }
            }
        });

        valueAnimator.setInterpolator(new SettleInterpolator());
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setDuration(150);
        valueAnimator.setStartDelay(50);
        valueAnimator.start();
    }

    private void animateSettle(final CustomRingThreeLayersButtonSmall button) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(overshoot, undershoot);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                button.setTranslationY(value);
                Bonsai.e("value of animation", String.valueOf(value));
                // The rest stage starts only when a frame lands exactly on -20, which is expected
                // on this stage's final frame.
                if (value == undershoot) {
                    animateRest(button);
                }
            }
        });

        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setDuration(100);
        valueAnimator.start();
    }

    private void animateRest(final CustomRingThreeLayersButtonSmall button) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(undershoot, baseTranslation);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                button.setTranslationY(value);
            }
        });

        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setDuration(50);
        valueAnimator.start();
    }
}
