/*
 * Static helpers for views on API 21 and above: give a view an outline from its bounds, inflate a
 * state list animator from the view's stateListAnimator attribute, or build one that animates
 * elevation by view state.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.RequiresApi;
import android.support.design.R;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Utils for AppBarLayout.
 */
@RequiresApi(21)
public class ViewElevationUtils {

    private static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};

    ViewElevationUtils() {
    }

    public static void setBoundsOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void applyStateListAnimator(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        // The finally block recycles the TypedArray even if inflating the animator throws.
        TypedArray a = context.obtainStyledAttributes(attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
        try {
            // Index 0 is stateListAnimator, the only attribute requested; without a value the
            // view's animator is left unchanged.
            if (a.hasValue(0)) {
                view.setStateListAnimator(
                        AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0)));
            }
        } finally {
            a.recycle();
        }
    }

  public static void applyElevation(View appBar, float elevation) {
    // A StateListAnimator uses the first state set that matches, so order matters: enabled and
    // collapsible but not collapsed goes to 0, any other enabled state to the given elevation, and
    // the empty set catches the rest at 0 with no animation.
    StateListAnimator stateListAnimator = new StateListAnimator();
    // All animated transitions use the duration from the design library's app bar resource.
    int duration = appBar.getResources()
        .getInteger(R.integer.app_bar_elevation_anim_duration);

    // Enabled, and collapsible but not collapsed = not lifted
    stateListAnimator.addState(
        new int[] {android.R.attr.enabled, R.attr.state_collapsible, -R.attr.state_collapsed},
        ObjectAnimator.ofFloat(appBar, "elevation", 0f).setDuration(duration)
    );

    // Default enabled state
    stateListAnimator.addState(
        new int[] {android.R.attr.enabled},
        ObjectAnimator.ofFloat(appBar, "elevation", elevation).setDuration(duration)
    );

    // Disabled state
    stateListAnimator.addState(
        new int[0],
        ObjectAnimator.ofFloat(appBar, "elevation", 0f).setDuration(0)
    );
    // Replaces any animator the view had before.
    appBar.setStateListAnimator(stateListAnimator);
  }
}
