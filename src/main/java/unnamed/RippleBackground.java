package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(21)
public class RippleBackground extends ButtonBackground {
    private InsetDrawable insetBackground;

    static class StatefulShape extends GradientDrawable {
        @Override
        public boolean isStateful() {
            return true;
        }
    }

    public RippleBackground(UserVisibilityImageButton view, ShadowDelegate shapeAppearanceModel) {
        super(view, shapeAppearanceModel);
    }

    @Override
    void updateBackground(ColorStateList strokeColor, PorterDuff.Mode backgroundTintMode, int rippleColor, int strokeWidth) {
        this.shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(this.shapeDrawable, strokeColor);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(this.shapeDrawable, backgroundTintMode);
        }
        Drawable rippleContent;
        // With a stroke the border sits under the shape in one layer; with none, the border field
        // is cleared so no stale one is kept.
        if (strokeWidth > 0) {
            this.borderDrawable = createBorderDrawable(strokeWidth, strokeColor);
            rippleContent = new LayerDrawable(new Drawable[]{this.borderDrawable, this.shapeDrawable});
        } else {
            this.borderDrawable = null;
            rippleContent = this.shapeDrawable;
        }
        // The null mask makes the ripple take its bounds from the content drawable.
        this.rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), rippleContent, null);
        this.contentBackground = this.rippleDrawable;
        this.shadowDelegate.setBackgroundDrawable(this.rippleDrawable);
    }

    @Override
    void setRippleColor(int rippleColor) {
        // rippleDrawable is always a RippleDrawable here, so the else branch only runs before
        // updateBackground has set it.
        if (this.rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) this.rippleDrawable).setColor(ColorStateList.valueOf(rippleColor));
        } else {
            super.setRippleColor(rippleColor);
        }
    }

    @Override
    void applyElevation(float elevation, float hoveredFocusedTranslationZ) {
        // On API 21 elevation and translation are set straight from the current state each call,
        // without a StateListAnimator.
        if (Build.VERSION.SDK_INT == 21) {
            if (this.view.isEnabled()) {
                this.view.setElevation(elevation);
                if (this.view.isFocused() || this.view.isPressed()) {
                    this.view.setTranslationZ(hoveredFocusedTranslationZ);
                } else {
                    this.view.setTranslationZ(0.0f);
                }
            } else {
                this.view.setElevation(0.0f);
                this.view.setTranslationZ(0.0f);
            }
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();
            AnimatorSet set = new AnimatorSet();
            // Pressed and focused get matching animators: elevation jumps at once and translationZ
            // goes up over 100 ms.
            set.play(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{hoveredFocusedTranslationZ}).setDuration(100));
            set.setInterpolator(this.interpolator);
            stateListAnimator.addState(this.pressedStateSet, set);
            AnimatorSet set2 = new AnimatorSet();
            set2.play(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{hoveredFocusedTranslationZ}).setDuration(100));
            set2.setInterpolator(this.interpolator);
            stateListAnimator.addState(this.focusedStateSet, set2);
            AnimatorSet set3 = new AnimatorSet();
            List<Animator> elevate = new ArrayList<>();
            elevate.add(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevation}).setDuration(0));
            ObjectAnimator translationZ;
            // On API 22 to 24 an extra step animates translationZ to its current value first,
            // before it goes to 0.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                translationZ = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{this.view.getTranslationZ()}).setDuration(100);
                elevate.add(translationZ);
            }
            translationZ = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100);
            elevate.add(translationZ);
            // Played one after another, so the elevation set comes first and the drop of
            // translationZ after it.
            set3.playSequentially((Animator[]) elevate.toArray(new ObjectAnimator[0]));
            set3.setInterpolator(this.interpolator);
            stateListAnimator.addState(this.enabledStateSet, set3);
            AnimatorSet set4 = new AnimatorSet();
            set4.play(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{0.0f}).setDuration(0)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(0));
            set4.setInterpolator(this.interpolator);
            // The empty state set is added last and matches any state, so it covers disabled
            // views; states are matched in the order they are added.
            stateListAnimator.addState(this.emptyStateSet, set4);
            this.view.setStateListAnimator(stateListAnimator);
        }
        if (this.shadowDelegate.isCompatPaddingEnabled()) {
            updatePadding();
        }
    }

    @Override
    public float getElevation() {
        return this.view.getElevation();
    }

    @Override
    void refreshShadow() {
        updatePadding();
    }

    @Override
    void applyInset(Rect inset) {
        if (this.shadowDelegate.isCompatPaddingEnabled()) {
            // With compat padding the ripple is wrapped in an inset drawable so the padding area
            // stays free.
            this.insetBackground = new InsetDrawable(this.rippleDrawable, inset.left, inset.top, inset.right, inset.bottom);
            this.shadowDelegate.setBackgroundDrawable(this.insetBackground);
            return;
        }
        this.shadowDelegate.setBackgroundDrawable(this.rippleDrawable);
    }

    @Override
    void onCompatShadowChange() {
    }

    @Override
    boolean supportsShadow() {
        return false;
    }

    @Override
    void onStateChange(int[] state) {
    }

    @Override
    BorderDrawable createBorder() {
        return new LollipopBorderDrawable();
    }

    @Override
    GradientDrawable createShape() {
        return new StatefulShape();
    }

    @Override
    void getPadding(Rect rect) {
        if (this.shadowDelegate.isCompatPaddingEnabled()) {
            float radius = this.shadowDelegate.getRadius();
            float maxShadowSize = getElevation() + this.extraShadowSize;
            // Padding is rounded up so the shadow is never clipped, for example 3.2 gives 4.
            int hpadding = (int) Math.ceil((double) ShadowUtils.calculateHorizontalPadding(maxShadowSize, radius, false));
            int vpadding = (int) Math.ceil((double) ShadowUtils.calculateVerticalPadding(maxShadowSize, radius, false));
            rect.set(hpadding, vpadding, hpadding, vpadding);
            return;
        }
        rect.set(0, 0, 0, 0);
    }
}
