/*
 * Operations for starting an animator, starting it with a listener attached, and ending it, all
 * taking non-null arguments.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;

/**
 * Wrapping animator
 */
interface AnimatorControl
{

    void start(@NonNull Animator animator);

    void startWithListener(@NonNull Animator animator, @NonNull AnimatorListenerAdapter animatorListenerAdapter);

    void end(@NonNull Animator animator);
}
