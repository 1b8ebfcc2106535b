package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmc.com.ensoview.CustomRingThreeLayersButtonSmall;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views and variables of screen_single_selection (every density variant has the same ids), under
 * the names CosmeticConditionFragment reads; the variant bindings pass the views in this order.
 */
public abstract class SingleSelectionBinding extends ViewDataBinding {
    public final FrameLayout content;
    public final LottieAnimationView introAnimation;
    public final LottieAnimationView outroAnimation;
    public final CustomRingThreeLayersButtonSmall confirmButton;
    public final TextView subtitleText;
    public final RecyclerView optionList;
    public final ImageView fallbackView;
    protected CosmeticConditionModel mItem;
    protected Customization mPage;

    protected SingleSelectionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     FrameLayout content, LottieAnimationView introAnimation,
                                     LottieAnimationView outroAnimation, CustomRingThreeLayersButtonSmall confirmButton,
                                     TextView subtitleText, RecyclerView optionList, ImageView fallbackView) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.introAnimation = introAnimation;
        this.outroAnimation = outroAnimation;
        this.confirmButton = confirmButton;
        this.subtitleText = subtitleText;
        this.optionList = optionList;
        this.fallbackView = fallbackView;
    }

    public abstract void setModel(CosmeticConditionModel model);

    public abstract void setCustomization(Customization customization);
}
