package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * The animation controller below KITKAT, where an animator can't pause: like {@link Api19AnimatorCompat}
 * start pauses and end resumes, here by calling the pause and resume callbacks of the animator's
 * adapters.
 */
class AnimatorCompatImplBase implements AnimatorControl {

    /**
     * Does nothing: there are no pause listeners; the adapter gets its calls as one of the
     * animator's listeners.
     */
    @Override
    public void startWithListener(@NonNull Animator animator,
                                  @NonNull AnimatorListenerAdapter listenerAdapter) {
    }

    @Override
    public void start(@NonNull Animator animator) {
        callAdapters(animator, true);
    }

    @Override
    public void end(@NonNull Animator animator) {
        callAdapters(animator, false);
    }

    private static void callAdapters(Animator animator, boolean pause) {
        ArrayList<Animator.AnimatorListener> listeners = animator.getListeners();
        if (listeners != null) {
            for (Animator.AnimatorListener listener : listeners) {
                if (listener instanceof AnimatorListenerAdapter && pause) {
                    ((AnimatorListenerAdapter) listener).onAnimationPause(animator);
                } else if (listener instanceof AnimatorListenerAdapter) {
                    ((AnimatorListenerAdapter) listener).onAnimationResume(animator);
                }
            }
        }
    }
}
