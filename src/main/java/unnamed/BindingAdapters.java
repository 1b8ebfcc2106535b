/*
 * Data-binding adapters that apply layout attribute values to views: text and button styles,
 * bitmaps, QR images, progress drawables, fill and tint colors, and radio text colors. The binding
 * framework picks the method by attribute name and view type, so the three buttonStyle adapters
 * share one attribute and differ only in the button class they accept. The style and bitmap
 * adapters skip work when the bound object is null, leaving the view as it was.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersButtonNoGradient;
import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;
import cmc.com.ensoview.CustomRingThreeLayersButtonSmall;
import cmc.com.ensoview.ProgressPhone;

import com.fendevex.shindan.R;

public abstract class BindingAdapters {
    /**
     * A null bitmap keeps whatever image the view already shows.
     */
    @BindingAdapter("app:imageBitmap")
    public static void bindImageBitmap(ImageView imageView, Bitmap image) {
        if (image != null)
            imageView.setImageBitmap(image);
    }

    @BindingAdapter("bind:textStyle")
    public static void bindTextStyle(TextView textView, TextStyle textStyle) {
        if (textStyle != null) {
            textView.setTextColor(textStyle.getColor().getColor());
            // weight 11 selects the light font instead of a typeface style
            if (textStyle.getWeight() == 11) {
                textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            } else {
                // Any other weight is passed as a Typeface style constant on the default family,
                // e.g. 1 for Typeface.BOLD.
                textView.setTypeface(null, textStyle.getWeight());
            }

            // Size is in scaled pixels, so it follows the user's font scale setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textStyle.getSize());
        }
    }

    /**
     * Uses the button's text style only, with no light-font case, so weight 11 also goes to
     * setTypeface as a style.
     */
    @BindingAdapter("bind:buttonTextStyle")
    public static void bindButtonTextStyle(TextView textView, ButtonStyle buttonStyle) {
        if (buttonStyle != null) {
            textView.setTextColor(buttonStyle.getTextStyle().getColor().getColor());
            textView.setTypeface(null, buttonStyle.getTextStyle().getWeight());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) buttonStyle.getTextStyle().getSize());
        }
    }

    /**
     * The hover fill becomes the click effect, and the plain fill serves both the enabled and the
     * disabled state.
     */
    @BindingAdapter("bind:buttonStyle")
    public static void bindRingButtonStyle(CustomRingThreeLayersButtonSmall buttonView, ButtonStyle buttonStyle) {
        if (buttonStyle != null) {
            buttonView.setClickEffect(buttonStyle.getFillColorHover().getColor());
            buttonView.setInnerColorDisable(buttonStyle.getFillColor().getColor());
            buttonView.setInnerColor(buttonStyle.getFillColor().getColor());

        }
    }

    /**
     * Disabled and normal states share the fill color; the hover fill is shown while clicked.
     */
    @BindingAdapter("bind:buttonStyle")
    public static void bindEllipticButtonStyle(CustomElipticFourLayersButtonNoGradient buttonView, ButtonStyle buttonStyle) {
        if (buttonStyle != null) {
            buttonView.setInnerColorDisable(buttonStyle.getFillColor().getColor());
            buttonView.setInnerColor(buttonStyle.getFillColor().getColor());
            buttonView.setInnerColorClick(buttonStyle.getFillColorHover().getColor());
        }
    }

    /**
     * Same color mapping as the elliptic button, for its text-button variant.
     */
    @BindingAdapter("bind:buttonStyle")
    public static void bindEllipticTextButtonStyle(CustomElipticFourLayersTextButtonNoGradient buttonView, ButtonStyle buttonStyle) {
        if (buttonStyle != null) {
            buttonView.setInnerColorDisable(buttonStyle.getFillColor().getColor());
            buttonView.setInnerColor(buttonStyle.getFillColor().getColor());
            buttonView.setInnerColorClick(buttonStyle.getFillColorHover().getColor());
        }
    }

    @BindingAdapter("bind:qrUrl")
    public static void bindQrUrl(ImageView imageView, String qrUrl) {
        try {
            // Uses the view's current width and height, which are 0 until the view has been laid
            // out, with black and white as the colors.
            QrCodeGenerator.loadQrAsync(imageView, qrUrl, imageView.getWidth(), imageView.getHeight(), 0, Color.BLACK, Color.WHITE);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only exactly 100 selects the success drawable; any other value, even one above 100, selects
     * the normal one.
     */
    @BindingAdapter("progressDrawable")
    public static void bindProgressDrawable(ProgressBar progress, int precent) {
        if (precent != 100) {
            progress.setProgressDrawable(progress.getContext().getResources().getDrawable(R.drawable.progress_bar));

        } else {

            progress.setProgressDrawable(progress.getContext().getResources().getDrawable(R.drawable.progress_bar_success));


        }
    }

    /**
     * The color is a color int passed straight to the phone progress view.
     */
    @BindingAdapter("bind:fillColor")
    public static void bindFillColor(ProgressPhone progressPhone, int fillColor) {

        progressPhone.setFillColor(fillColor);

    }

    /**
     * Tints the image drawable of an ImageView and the background of any other view; with no
     * drawable nothing changes.
     */
    @BindingAdapter("bind:tintColor")
    public static void bindTintColor(View view, int tintColor) {
        Drawable drawable;

        if(view instanceof ImageView) {
            ImageView imageView = (ImageView)view;
            drawable = imageView.getDrawable();
        }else {
            drawable = view.getBackground();
        }

        if (drawable != null) {
            DrawableCompat.setTint(drawable, tintColor);
        }
    }

    @BindingAdapter({"bind:defaultColor", "bind:checkedColor"})
    public static void bindRadioColors(RadioButton rb, int defaultColor, int selectedColor) {
        // A negated state attribute matches when that state is off, so the two sets cover checked
        // and unchecked.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, //checked
                new int[]{-android.R.attr.state_checked} //unchecked
        };


        //the color is a direct color int and not a color resource
        final int[] colors = new int[]{
                selectedColor,
                defaultColor
        };


        // Colors pair with state sets by index, so checked shows selectedColor and unchecked shows
        // defaultColor.
        rb.setTextColor(new ColorStateList(states, colors));
    }
}
