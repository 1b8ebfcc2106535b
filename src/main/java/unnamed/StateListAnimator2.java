/*
 * Keeps an ordered list of state-set and animator pairs and, given a view's current state array,
 * selects the first pair whose state set matches it. When the selection changes, the running
 * animator is cancelled and the new pair's animator is started. A listener shared by every added
 * animator clears currentAnimator when that animator finishes, so cancelAnimation and endAnimation
 * only act on one that is still tracked.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

final class StateListAnimator2 {
    /**
     * Searched in insertion order by setState, so an entry added earlier wins over a later one
     * whose state set also matches.
     */
    private final ArrayList<StateAnimationEntry> entries = new ArrayList<>();
    private StateAnimationEntry selectedEntry = null;
    private final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            // The identity check stops an older animator that ends late from clearing a newer one
            // that has already become current.
            if (currentAnimator == animator) {
                currentAnimator = null;
            }
        }
    };
    ValueAnimator currentAnimator = null;

    static class StateAnimationEntry {
        final ValueAnimator animator;
        final int[] states;

        StateAnimationEntry(int[] states, ValueAnimator animator) {
            this.states = states;
            this.animator = animator;
        }
    }

    public void addAnimation(int[] states, ValueAnimator animator) {
        final StateAnimationEntry entry = new StateAnimationEntry(states, animator);
        animator.addListener(animatorListener);
        entries.add(entry);
    }

    void setState(final int[] state) {
        StateAnimationEntry match = null;
        final int count = entries.size();
        for (int i = 0; i < count; i++) {
            final StateAnimationEntry entry = entries.get(i);
            // StateSet.stateSetMatches treats an empty state set as matching any state, so an
            // entry with no states acts as a fallback for whatever follows it.
            if (StateSet.stateSetMatches(entry.states, state)) {
                match = entry;
                break;
            }
        }
        // Reselecting the same entry leaves its animation running; finding no match after an
        // earlier selection cancels it and leaves nothing running.
        if (match != selectedEntry) {
            if (selectedEntry != null) {
                cancelAnimation();
            }
            selectedEntry = match;
            if (match != null) {
                startAnimation(match);
            }
        }
    }

    private void startAnimation(StateAnimationEntry entry) {
        currentAnimator = entry.animator;
        currentAnimator.start();
    }

    private void cancelAnimation() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    /**
     * ValueAnimator.end jumps to the final value, whereas cancelAnimation stops where the animator
     * is.
     */
    public void endAnimation() {

        if (currentAnimator != null) {
            currentAnimator.end();
            currentAnimator = null;
        }
    }
}
