/*
 * Forwards animator control calls to the platform Animator pause API, which needs KITKAT or later:
 * startWithListener registers the adapter as a pause listener, start pauses the animator and end
 * resumes it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build.VERSION_CODES;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

/**
 * Implement the animation controller to work on API >= KITKAT only
 */
@RequiresApi(VERSION_CODES.KITKAT)
class Api19AnimatorCompat implements AnimatorControl {

    @Override
    public void startWithListener(@NonNull Animator animator,
                                  @NonNull AnimatorListenerAdapter listenerAdapter) {
        // The adapter then receives this animator's pause and resume callbacks.
        animator.addPauseListener(listenerAdapter);
    }

    @Override
    public void start(@NonNull Animator animator) {
        animator.pause();
    }

    @Override
    public void end(@NonNull Animator animator) {
        animator.resume();
    }
}
