/*
 * Draws one line of text that animates between an expanded and a collapsed layout, each with its
 * own bounds, gravity, size, colour, typeface and shadow. Setters store a property and call
 * recalculate. Once the view has a non-zero size, recalculate finds the two end-point baselines in
 * calculateBaseOffsets, then interpolates the current position, size, colour and shadow for the
 * expansion fraction in calculateCurrentOffsets. Sizes between the two ends are drawn as
 * expanded-size text scaled on the canvas, through a cached bitmap below API 18. draw paints the
 * result onto a canvas the caller supplies.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.math.MathUtils;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.appcompat.R;
import android.support.v7.widget.TintTypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;

public final class CollapsingTextHelper {
    private static final Paint DEBUG_DRAW_PAINT;
    /**
     * True only below API 18; then any scale other than 1 makes applyExpansion render the text
     * through textBitmap.
     */
    private static final boolean USE_SCALING_TEXTURE;
    private final View view;
    /**
     * Set by applyExpansion while the bitmap path is active; draw uses the bitmap only if this is
     * set and a bitmap exists.
     */
    private boolean drawTitle;
    /**
     * Clamped to [0, 1]; from the lerp argument order, 0 is fully expanded and 1 fully collapsed.
     */
    private float expandedFraction;
    private final Rect expandedBounds;
    private final Rect collapsedBounds;
    /**
     * Interpolated between the two rectangles, except that its top follows the interpolated
     * baseline rather than a rectangle edge.
     */
    private final RectF currentBounds;
    private ColorStateList collapsedTextColor;
    private ColorStateList expandedTextColor;
    private float expandedTextSize;
    private float collapsedTextSize;
    private Typeface collapsedTypeface;
    private Typeface expandedTypeface;
    private Typeface currentTypeface;
    private CharSequence text;
    /**
     * The text ellipsized to the width available at the current size; null forces
     * calculateUsedTextSize to rebuild it.
     */
    private CharSequence displayedText;
    /**
     * Rendering of displayedText at the expanded state; it is recycled whenever base offsets are
     * recomputed or the text changes.
     */
    private Bitmap textBitmap;
    private boolean isRtl;
    /**
     * The four end-point coordinates are text baselines and left edges, filled in by
     * calculateBaseOffsets.
     */
    private float expandedDrawY;
    private float collapsedDrawY;
    private float expandedDrawX;
    private float collapsedDrawX;
    private float currentDrawX;
    private float currentDrawY;
    private float currentTextSize;
    /**
     * Ratio of the interpolated size to expandedTextSize; it is 1 whenever the size equals either
     * end size.
     */
    private float scale;
    /**
     * Drawable state used for colour lookup; null means each list's default colour.
     */
    private int[] state;
    /**
     * Set when either rectangle changes, so the next size pass re-ellipsizes even when the size
     * and typeface are unchanged.
     */
    private boolean boundsChanged;
    private final TextPaint textPaint;
    private Paint bitmapPaint;
    /**
     * Ascent and descent captured when the bitmap was rendered, so draw can place it after the
     * paint has changed.
     */
    private float bitmapAscent;
    private float bitmapDescent;
    private float collapsedShadowRadius;
    private float collapsedShadowDx;
    private float collapsedShadowDy;
    private int collapsedShadowColor;
    private float expandedShadowRadius;
    private float expandedShadowDx;
    private float expandedShadowDy;
    private int expandedShadowColor;
    private Interpolator textSizeInterpolator;
    private Interpolator positionInterpolator;
    /**
     * True only when both rectangles have positive width and height; draw paints nothing
     * otherwise.
     */
    private boolean boundsValid;

    /**
     * A null interpolator makes lerp use the raw fraction.
     */
    public void setTextSizeInterpolator(Interpolator interpolator) {
        this.textSizeInterpolator = interpolator;
        this.recalculate();
    }

    public void setPositionInterpolator(Interpolator interpolator) {
        this.positionInterpolator = interpolator;
        this.recalculate();
    }

    public void setExpandedTextSize(float textSize) {
        if(this.expandedTextSize != textSize) {
            this.expandedTextSize = textSize;
            this.recalculate();
        }

    }

    /**
     * Compares by reference, so an equal but separate ColorStateList still triggers a
     * recalculation.
     */
    public void setCollapsedTextColor(ColorStateList textColor) {
        if(this.collapsedTextColor != textColor) {
            this.collapsedTextColor = textColor;
            this.recalculate();
        }

    }

    public void setExpandedTextColor(ColorStateList textColor) {
        if(this.expandedTextColor != textColor) {
            this.expandedTextColor = textColor;
            this.recalculate();
        }

    }

    /**
     * Only records the change; positions are not recomputed until the next recalculate.
     */
    public void setExpandedBounds(int left, int top, int right, int bottom) {
        if(!rectEquals(this.expandedBounds, left, top, right, bottom)) {
            this.expandedBounds.set(left, top, right, bottom);
            this.boundsChanged = true;
            this.updateBoundsValidity();
        }

    }

    public void setCollapsedBounds(int left, int top, int right, int bottom) {
        if(!rectEquals(this.collapsedBounds, left, top, right, bottom)) {
            this.collapsedBounds.set(left, top, right, bottom);
            this.boundsChanged = true;
            this.updateBoundsValidity();
        }

    }

    /**
     * Example: a collapsed rectangle 0 wide and 40 high makes this false, and draw then skips the
     * text.
     */
    void updateBoundsValidity() {
        this.boundsValid = this.collapsedBounds.width() > 0 && this.collapsedBounds.height() > 0 && this.expandedBounds.width() > 0 && this.expandedBounds.height() > 0;
    }

    public void setExpandedGravity(int gravity) {
        if(this.expandedGravity != gravity) {
            this.expandedGravity = gravity;
            this.recalculate();
        }

    }

    public int getExpandedGravity() {
        return this.expandedGravity;
    }

    public void setCollapsedGravity(int gravity) {
        if(this.collapsedGravity != gravity) {
            this.collapsedGravity = gravity;
            this.recalculate();
        }

    }

    public int getCollapsedGravity() {
        return this.collapsedGravity;
    }

    /**
     * An appearance without a colour or size keeps the current value, but shadow colour, offsets
     * and radius reset to 0 when absent.
     */
    public void setCollapsedTextAppearance(int resId) {
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(this.view.getContext(), resId, R.styleable.TextAppearance);
        if(attributes.hasValue(R.styleable.TextAppearance_android_textColor)) {
            this.collapsedTextColor = attributes.getColorStateList(R.styleable.TextAppearance_android_textColor);
        }

        if(attributes.hasValue(R.styleable.TextAppearance_android_textSize)) {
            this.collapsedTextSize = (float)attributes.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, (int)this.collapsedTextSize);
        }

        this.collapsedShadowColor = attributes.getInt(R.styleable.TextAppearance_android_shadowColor, 0);
        this.collapsedShadowDx = attributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0F);
        this.collapsedShadowDy = attributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0F);
        this.collapsedShadowRadius = attributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0F);
        attributes.recycle();
        // The font family is read only on API 16 and above; below that the typeface is left as it
        // was.
        if(Build.VERSION.SDK_INT >= 16) {
            this.collapsedTypeface = this.loadFontFamily(resId);
        }

        this.recalculate();
    }

    public void setExpandedTextAppearance(int resId) {
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(this.view.getContext(), resId, R.styleable.TextAppearance);
        if(attributes.hasValue(R.styleable.TextAppearance_android_textColor)) {
            this.expandedTextColor = attributes.getColorStateList(R.styleable.TextAppearance_android_textColor);
        }

        if(attributes.hasValue(R.styleable.TextAppearance_android_textSize)) {
            this.expandedTextSize = (float)attributes.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, (int)this.expandedTextSize);
        }

        this.expandedShadowColor = attributes.getInt(R.styleable.TextAppearance_android_shadowColor, 0);
        this.expandedShadowDx = attributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0F);
        this.expandedShadowDy = attributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0F);
        this.expandedShadowRadius = attributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0F);
        attributes.recycle();
        if(Build.VERSION.SDK_INT >= 16) {
            this.expandedTypeface = this.loadFontFamily(resId);
        }

        this.recalculate();
    }

    /**
     * Returns null when the appearance has no fontFamily, which the getters turn into
     * Typeface.DEFAULT; the finally block recycles the array on both return paths, and a family
     * found is created in the normal style.
     */
    private Typeface loadFontFamily(int resId) {
        TypedArray attributes = this.view.getContext().obtainStyledAttributes(resId, new int[]{android.R.attr.fontFamily});

        Typeface typeface;
        try {
            String family = attributes.getString(0);
            if(family == null) {
                typeface = null;
                return typeface;
            }

            typeface = Typeface.create(family, 0);
        } finally {
            attributes.recycle();
        }

        return typeface;
    }

    /**
     * Skips the recalculation when typefaceChanged reports the same typeface.
     */
    public void setCollapsedTypeface(Typeface typeface) {
        if(this.typefaceChanged(this.collapsedTypeface, typeface)) {
            this.collapsedTypeface = typeface;
            this.recalculate();
        }

    }

    public void setExpandedTypeface(Typeface typeface) {
        if(this.typefaceChanged(this.expandedTypeface, typeface)) {
            this.expandedTypeface = typeface;
            this.recalculate();
        }

    }

    /**
     * Unlike the single setters, this always recalculates, even when both typefaces are unchanged.
     */
    public void setTypefaces(Typeface typeface) {
        this.expandedTypeface = typeface;
        this.collapsedTypeface = typeface;
        this.recalculate();
    }

    public Typeface getCollapsedTypeface() {
        return this.collapsedTypeface != null?this.collapsedTypeface:Typeface.DEFAULT;
    }

    public Typeface getExpandedTypeface() {
        return this.expandedTypeface != null?this.expandedTypeface:Typeface.DEFAULT;
    }

    /**
     * Example: 1.4 is clamped to 1. Only the current offsets are interpolated; base positions are
     * reused, so this costs less than recalculate.
     */
    public void setExpansionFraction(float fraction) {
        fraction = MathUtils.clamp(fraction, 0.0F, 1.0F);
        if(fraction != this.expandedFraction) {
            this.expandedFraction = fraction;
            this.calculateOffsets();
        }

    }

    /**
     * Sets the drawable state used to resolve the text colors.
     *
     * @return true if the text colors are stateful and the layout was recalculated
     */
    public final boolean setState(final int[] state) {
        // Stored even when the colours are not stateful, so later colour lookups in
        // calculateCurrentOffsets still use it.
        this.state = state;

        if (isStateful()) {
            recalculate();
            return true;
        }

        return false;
    }

    final boolean isStateful() {
        return (this.collapsedTextColor != null && this.collapsedTextColor.isStateful())
                || (this.expandedTextColor != null && this.expandedTextColor.isStateful());
    }

    public float getExpansionFraction() {
        return this.expandedFraction;
    }

    public float getCollapsedTextSize() {
        return this.collapsedTextSize;
    }

    private void calculateOffsets() {
        this.calculateCurrentOffsets(this.expandedFraction);
    }

    /**
     * Bounds come first and read the baselines from calculateBaseOffsets, so that method must have
     * run for the current layout.
     */
    private void calculateCurrentOffsets(float fraction) {
        this.calculateCurrentBounds(fraction);
        this.currentDrawX = lerp(this.expandedDrawX, this.collapsedDrawX, fraction, this.positionInterpolator);
        this.currentDrawY = lerp(this.expandedDrawY, this.collapsedDrawY, fraction, this.positionInterpolator);
        // Example: expanded 30 and collapsed 20 at fraction 0.5 with no interpolator give 25, so
        // scale becomes 25 / 30.
        this.applyExpansion(lerp(this.expandedTextSize, this.collapsedTextSize, fraction, this.textSizeInterpolator));
        // Colours blend only when the two lists are different objects; a single shared list gives
        // the collapsed colour throughout.
        if(this.collapsedTextColor != this.expandedTextColor) {
            this.textPaint.setColor(blendColors(this.getCurrentExpandedColor(), this.getCurrentCollapsedColor(), fraction));
        } else {
            this.textPaint.setColor(this.getCurrentCollapsedColor());
        }

        // Shadow values always interpolate linearly, ignoring both interpolators.
        this.textPaint.setShadowLayer(lerp(this.expandedShadowRadius, this.collapsedShadowRadius, fraction, (Interpolator)null), lerp(this.expandedShadowDx, this.collapsedShadowDx, fraction, (Interpolator)null), lerp(this.expandedShadowDy, this.collapsedShadowDy, fraction, (Interpolator)null), blendColors(this.expandedShadowColor, this.collapsedShadowColor, fraction));
        ViewCompat.postInvalidateOnAnimation(this.view);
    }

    /**
     * Requires expandedTextColor to be set; with a state that no entry matches, the result is 0.
     */
    @ColorInt
    private int getCurrentExpandedColor() {
        /*get color from expandedTextColor*/
        return this.state != null ?
                this.expandedTextColor.getColorForState(state, 0) :
                this.expandedTextColor.getDefaultColor();
    }

    /**
     * Requires collapsedTextColor to be set; with a state that no entry matches, the result is 0.
     */
    @ColorInt
    private int getCurrentCollapsedColor() {
        /*get color from collapsedTextColor*/
        return this.state != null ?
                this.collapsedTextColor.getColorForState(state, 0) :
                this.collapsedTextColor.getDefaultColor();
    }

    /**
     * Measures the ellipsized text at the collapsed size and places it in collapsedBounds, repeats
     * this at the expanded size for expandedBounds, then restores the earlier size so the paint
     * matches the current frame.
     */
    private void calculateBaseOffsets() {
        float previousTextSize = this.currentTextSize;
        this.calculateUsedTextSize(this.collapsedTextSize);
        float width = this.displayedText != null?this.textPaint.measureText(this.displayedText, 0, this.displayedText.length()):0.0F;
        // Start and end gravity are resolved against the direction found in displayedText, so
        // isRtl must already describe that text.
        int gravity = GravityCompat.getAbsoluteGravity(this.collapsedGravity, this.isRtl?1:0);
        switch(gravity & 112) {
            case 48:
                // Ascent is negative, so the baseline sits below the top edge. Example: top 10 and
                // ascent -12 give a baseline of 22.
                this.collapsedDrawY = (float)this.collapsedBounds.top - this.textPaint.ascent();
                break;
            case 80:
                this.collapsedDrawY = (float)this.collapsedBounds.bottom;
                break;
            default:
                // Centres the ascent-to-descent box. Example: centerY 50, ascent -12, descent 4
                // give 50 + 8 - 4 = 54.
                this.collapsedDrawY = (float)this.collapsedBounds.centerY() + (this.textPaint.descent() - this.textPaint.ascent()) / 2.0F - this.textPaint.descent();
        }

        switch(gravity & 8388615) {
            case 1:
                // Bounds centre minus half the measured width, so the text's midpoint lines up
                // with the centre.
                this.collapsedDrawX = (float)this.collapsedBounds.centerX() - width / 2.0F;
                break;
            case 5:
                this.collapsedDrawX = (float)this.collapsedBounds.right - width;
                break;
            default:
                this.collapsedDrawX = (float)this.collapsedBounds.left;
        }

        this.calculateUsedTextSize(this.expandedTextSize);
        width = this.displayedText != null?this.textPaint.measureText(this.displayedText, 0, this.displayedText.length()):0.0F;
        gravity = GravityCompat.getAbsoluteGravity(this.expandedGravity, this.isRtl?1:0);
        switch(gravity & 112) {
            case 48:

                this.expandedDrawY = (float)this.expandedBounds.top - this.textPaint.ascent() ;
                break;
            case 80:
                this.expandedDrawY = (float)this.expandedBounds.bottom;
                break;
            default:
                this.expandedDrawY = (float)this.expandedBounds.centerY() + (this.textPaint.descent() - this.textPaint.ascent()) / 2.0F - this.textPaint.descent();
                break;
        }

        switch(gravity & 8388615) {
            case 1:
                this.expandedDrawX = (float)this.expandedBounds.centerX() - width / 2.0F;
                break;
            case 5:
                this.expandedDrawX = (float)this.expandedBounds.right - width;
                break;
            default:
                this.expandedDrawX = (float)this.expandedBounds.left;
        }

        // The bitmap was rendered for the old layout, so it is dropped before applyExpansion may
        // rebuild it.
        this.recycleTextBitmap();
        this.applyExpansion(previousTextSize);
    }

    private void calculateCurrentBounds(float fraction) {
        this.currentBounds.left = lerp((float)this.expandedBounds.left, (float)this.collapsedBounds.left, fraction, this.positionInterpolator);
        this.currentBounds.top = lerp(this.expandedDrawY, this.collapsedDrawY, fraction, this.positionInterpolator);
        this.currentBounds.right = lerp((float)this.expandedBounds.right, (float)this.collapsedBounds.right, fraction, this.positionInterpolator);
        this.currentBounds.bottom = lerp((float)this.expandedBounds.bottom, (float)this.collapsedBounds.bottom, fraction, this.positionInterpolator);
    }

    /**
     * The drawing routine: draws the current text, or its cached bitmap when scaling with a texture.
     */
    public void draw(final Canvas canvas) {
        // save and restoreToCount keep the scale applied here from affecting the caller's later
        // drawing.
        int count = canvas.save();

        if (this.displayedText != null && this.boundsValid) {
            float x = this.currentDrawX;
            float y = this.currentDrawY;

            final boolean drawTexture = this.drawTitle && this.textBitmap != null;
            float ascent;
            float descent;

            if (drawTexture) {
                ascent = bitmapAscent * this.scale;
                descent = bitmapDescent * this.scale;
            } else {
                ascent = textPaint.ascent() * this.scale;
                descent = textPaint.descent() * this.scale;
            }

            if (drawTexture) {
                // The bitmap is drawn from its top edge, so the baseline moves up by the scaled
                // ascent (negative) to the text's top.
                y += ascent ;
            }

            if (scale != 1f) {
                // Scales around the draw point, so that point stays fixed while the glyphs shrink
                // or grow.
                canvas.scale(this.scale, this.scale, x, y);
            }

            if (drawTexture) {
                canvas.drawBitmap(this.textBitmap, x, y, this.bitmapPaint);
            } else {
                canvas.drawText(this.displayedText, 0, displayedText.length(), x, y, this.textPaint);
            }
        }
        canvas.restoreToCount(count);
    }

    /**
     * Decides by the first strong directional character; text with none falls back to the view's
     * layout direction.
     */
    private boolean isTextRtl(CharSequence text) {
        boolean defaultIsRtl;
        if(ViewCompat.getLayoutDirection(this.view) == 1) {
            defaultIsRtl = true;
        } else {
            defaultIsRtl = false;
        }

        boolean rtl = (defaultIsRtl?TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL:TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR).isRtl(text, 0, text.length());
        return rtl;
    }

    private void applyExpansion(float textSize) {
        this.calculateUsedTextSize(textSize);
        // The bitmap path runs only below API 18 and only while the size lies between the two
        // ends.
        this.drawTitle = USE_SCALING_TEXTURE && this.scale != 1.0F;
        if(this.drawTitle) {
            this.createTextBitmap();
        }

        ViewCompat.postInvalidateOnAnimation(this.view);
    }

    private boolean typefaceChanged(Typeface current, Typeface other) {
        // True when exactly one is null or when equals says they differ; two nulls count as
        // unchanged.
        return current != null && !current.equals(other) || current == null && other != null;
    }

    /**
     * Any size not within 0.001 of collapsedTextSize takes the expanded branch, so sizes in
     * between use the expanded size and a canvas scale. displayedText is re-ellipsized when the
     * size, bounds or typeface changed.
     */
    private void calculateUsedTextSize(float textSize) {
        if(this.text != null) {
            boolean updateDrawText = true;
            float availableWidth = (float)this.collapsedBounds.width();
            float expandedWidth = (float)this.expandedBounds.width();
            float newTextSize;
            if(floatsEqual(textSize, this.collapsedTextSize)) {
                newTextSize = this.collapsedTextSize;
                this.scale = 1.0F;
                if(this.typefaceChanged(this.currentTypeface, this.collapsedTypeface)) {
                    this.currentTypeface = this.collapsedTypeface;
                    updateDrawText = true;
                } else {
                    updateDrawText = false;
                }
            } else {
                newTextSize = this.expandedTextSize;
                if(this.typefaceChanged(this.currentTypeface, this.expandedTypeface)) {
                    this.currentTypeface = this.expandedTypeface;
                    updateDrawText = true;
                } else {
                    updateDrawText = false;
                }

                if(floatsEqual(textSize, this.expandedTextSize)) {
                    this.scale = 1.0F;
                } else {
                    this.scale = textSize / this.expandedTextSize;
                }

                // Keep the scaled expanded text within the collapsed width
                float textSizeRatio = this.collapsedTextSize / this.expandedTextSize;
                // Example: collapsed 20 and expanded 40 give a ratio of 0.5. With an expanded
                // width of 300 and a collapsed width of 100, 150 > 100, so the width becomes
                // min(100 / 0.5, 300) = 200; that is 100 once scaled down.
                expandedWidth = textSizeRatio * expandedWidth > availableWidth?Math.min(availableWidth / textSizeRatio, expandedWidth):expandedWidth;
                availableWidth = expandedWidth;
            }

            // With zero or negative width the new size is not adopted and boundsChanged stays set.
            if(availableWidth > 0.0F) {
                if(this.currentTextSize == newTextSize && !this.boundsChanged && !updateDrawText) {
                    updateDrawText = false;
                } else {
                    updateDrawText = true;
                }

                this.currentTextSize = newTextSize;
                this.boundsChanged = false;
            }

            // A null displayedText, as after setText, always forces a rebuild.
            if(this.displayedText == null || updateDrawText) {
                this.textPaint.setTextSize(this.currentTextSize);
                this.textPaint.setTypeface(this.currentTypeface);
                this.textPaint.setLinearText(this.scale != 1.0F);
                CharSequence text = this.text;
                TextPaint paint = this.textPaint;
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                CharSequence title = TextUtils.ellipsize(text, paint, availableWidth, truncateAt);
                // isRtl is recomputed only when the ellipsized string actually changes.
                if(!TextUtils.equals(title, this.displayedText)) {
                    this.displayedText = title;
                    this.isRtl = this.isTextRtl(this.displayedText);
                }
            }
        }

    }

    /**
     * Skipped when a bitmap already exists, the expanded bounds are empty or there is no text.
     */
    private void createTextBitmap() {
        if(this.textBitmap == null && !this.expandedBounds.isEmpty() && !TextUtils.isEmpty(this.displayedText)) {
            // Lays out the fully expanded state, where scale is 1, so the nested applyExpansion
            // does not call back into this method.
            this.calculateCurrentOffsets(0.0F);
            this.bitmapAscent = this.textPaint.ascent();
            this.bitmapDescent = this.textPaint.descent();
            int width = Math.round(this.textPaint.measureText(this.displayedText, 0, this.displayedText.length()));
            int height = Math.round(this.bitmapDescent - this.bitmapAscent);
            // Text that measures zero wide or high gets no bitmap, and draw falls back to
            // drawText.
            if(width > 0 && height > 0) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                // A baseline at height minus descent puts the bottom of the descenders on the
                // bitmap's bottom edge.
                bitmapCanvas.drawText(this.displayedText, 0, displayedText.length(), 0.0F, (float) height - this.textPaint.descent(), this.textPaint);
                this.textBitmap = bitmap;
                if(this.bitmapPaint == null) {
                    this.bitmapPaint = new Paint(3);
                }
            }
        }

    }

    public void recalculate() {
        // Does nothing until the view has a non-zero size, so values set before layout take effect
        // only on a later recalculate.
        if(this.view.getHeight() > 0 && this.view.getWidth() > 0) {

            this.calculateBaseOffsets();

            this.calculateOffsets();
        }

    }

    public void setText(CharSequence text) {
        // A null text always passes this check, so setting null again still clears the cached text
        // and bitmap.
        if(text == null || !text.equals(this.text)) {
            this.text = text;
            this.displayedText = null;
            this.recycleTextBitmap();
            this.recalculate();
        }

    }

    public CharSequence getText() {
        return this.text;
    }

    private void recycleTextBitmap() {
        if(this.textBitmap != null) {
            this.textBitmap.recycle();
            this.textBitmap = null;
        }

    }

    private static boolean floatsEqual(float first, float second) {
        // Example: 15.0 and 15.0005 count as equal.
        return Math.abs(first - second) < 0.001F;
    }

    public ColorStateList getCollapsedTextColor() {
        return this.collapsedTextColor;
    }

    /**
     * Mixes each channel linearly and truncates by the cast. Ratio 0 gives color1 and 1 gives
     * color2; red 200 and 100 at 0.25 give 175.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0F - ratio;
        int alpha1 = Color.alpha(color1);
        int red1 = Color.red(color1);
        int green1 = Color.green(color1);
        int blue1 = Color.blue(color1);
        int alpha2 = Color.alpha(color2);
        int red2 = Color.red(color2);
        int green2 = Color.green(color2);
        int blue2 = Color.blue(color2);
        int alpha = (int)((float)alpha1 * inverseRatio + (float)alpha2 * ratio);
        int red = (int)((float)red1 * inverseRatio + (float)red2 * ratio);
        int green = (int)((float)green1 * inverseRatio + (float)green2 * ratio);
        int blue = (int)((float)blue1 * inverseRatio + (float)blue2 * ratio);
        int blended = Color.argb(alpha, red, green, blue);
        return blended;
    }

    /**
     * The interpolator reshapes the fraction before it is passed to LerpUtils.lerp.
     */
    private static float lerp(float startValue, float endValue, float fraction, Interpolator interpolator) {
        if(interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }

        return LerpUtils.lerp(startValue, endValue, fraction);
    }

    private static boolean rectEquals(Rect rect, int left, int top, int right, int bottom) {
        return rect.left == left && rect.top == top && rect.right == right && rect.bottom == bottom;
    }

    static {
        USE_SCALING_TEXTURE = Build.VERSION.SDK_INT < 18;
        DEBUG_DRAW_PAINT = null;
        if(CollapsingTextHelper.DEBUG_DRAW_PAINT !=null) {
            CollapsingTextHelper.DEBUG_DRAW_PAINT.setAntiAlias(true);
            CollapsingTextHelper.DEBUG_DRAW_PAINT.setColor(-65281);
        }
    }

    /**
     * Both gravities and both sizes start equal, so until configured the two states look the same.
     */
    public CollapsingTextHelper(View view) {
        this.expandedGravity = 16;
        this.collapsedGravity = 16;
        this.expandedTextSize = 15.0F;
        this.collapsedTextSize = 15.0F;
        this.view = view;
        this.textPaint = new TextPaint(129);
        this.collapsedBounds = new Rect();
        this.expandedBounds = new Rect();
        this.currentBounds = new RectF();
    }

    private int expandedGravity;
    private int collapsedGravity;

}
