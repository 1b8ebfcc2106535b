/*
 * Reads BaseGenericActionParameters from the fragment arguments in onCreate and, in onStart, fills
 * and styles a generic layout: title and description text come from those parameters, then
 * backgrounds, header and text styles come from the UI test settings in BrandingConfig. rootView
 * must already be set by the subclass when onStart runs, because every view is looked up through
 * it. A back button found in the header gets a darkened pressed-state background and forwards
 * clicks to the activity's onBackPressed. addIcon and bindBackButton are not called from this
 * class and are left to callers.
 */
package com.fendevex.diagnostics.sdk.activities.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import unnamed.BrandingConfig;
import unnamed.TextStyle2;
import unnamed.TitleStyle;
import unnamed.UiTestsSettings;

/**
 * Base fragment for generic actions; provides generic params and styling for the UI
 */
public abstract class BaseGenericActionFragment<T extends ActionResults> extends BaseFragmentActionUI<T> {

    public BaseGenericActionParameters params;
    private RelativeLayout mainLayout;
    public RelativeLayout descriptionLayout;
    public RelativeLayout freeSection;
    private RelativeLayout headerLayout;
    private TextView headerText;
    public TextView titleText;
    public TextView descriptionText;


    //---members

    private final String logTag = "BaseGenericActionFragment";

    //---life cycle

    /** Read {@link BaseGenericActionParameters BaseGenericActionParameters} from arguments */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; a missing key yields null params, which onStart guards
        // against but addIcon does not.
        params = getArguments().getParcelable("BaseGenericActionParameters");
    }

    /**
     * set the title and description texts using the params and apply the branding styles
     */
    @Override
    public void onStart() {
        // The superclass schedules the action timer before any view here is looked up or styled.
        super.onStart();
        Bonsai.d(logTag, "onStart");

        titleText = (TextView) rootView.findViewById(R.id.generic_title_text);
        // Null or empty values keep whatever text the layout defines.
        if (params != null && !TextUtils.isEmpty(params.title)) {
            titleText.setText(params.title);
        }

        descriptionText = (TextView) rootView.findViewById(R.id.generic_description_text);
        if (params != null && !TextUtils.isEmpty(params.description)) {
            descriptionText.setText(params.description);
        }


        freeSection =  (RelativeLayout) rootView.findViewById(R.id.generic_free_section);

        UiTestsSettings uiTestsSettings = BrandingConfig.getInstance().getUiTestsSettings();

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.generic_layout);
        mainLayout.setBackgroundColor(uiTestsSettings.getBackgroundColor());

        TitleStyle headerStyle = uiTestsSettings.getTitleStyle();
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.generic_header);
        headerLayout.setBackgroundColor(headerStyle.backgroundColor);
        headerText = (TextView) rootView.findViewById(R.id.generic_header_text);
        headerText.setTextSize(headerStyle.fontSize);
        headerText.setTypeface(null, headerStyle.fontStyle);
        headerText.setTextColor(headerStyle.textColor);
        headerText.setText(headerStyle.text);
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
        // Matching is exact and case-sensitive; any other value, including null, centres the
        // header text.
        if ("left".equals(headerStyle.textAlignment)){
            // -1 is RelativeLayout.TRUE, so this enables the rule with no anchor view.
            headerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        }
        else if ("right".equals(headerStyle.textAlignment)){
            headerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        }
        else{
            headerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        }
        headerText.setLayoutParams(headerParams);

        View backBtn = headerLayout.findViewById(R.id.back_button_layout);
        if (backBtn != null){
            // Each channel is multiplied by 0.7 and truncated by the int compound assignment; for
            // 0x3366CC red 51 becomes 35, green 102 becomes 71 and blue 204 becomes 142, giving
            // 0x23478E.
            int backgroundColor = headerStyle.backgroundColor;
            double darkenFactor = 0.7;

            int red = Color.red(backgroundColor);
            int green = Color.green(backgroundColor);
            int blue = Color.blue(backgroundColor);
            red *= darkenFactor;
            green *= darkenFactor;
            blue *= darkenFactor;
            // Color.rgb yields an opaque colour, so any alpha in the header background is dropped
            // for the pressed state.
            int stateDrawablePressedColor =  Color.rgb(red, green, blue);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // Only the pressed state has a drawable; in every other state no entry matches and the
            // button shows no background.
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(stateDrawablePressedColor)
            );
            // setBackground exists from API 16, but with this strict comparison API 16 itself also
            // takes the older setBackgroundDrawable path.
            if (android.os.Build.VERSION.SDK_INT > 16) {
                backBtn.setBackground(stateListDrawable);
            } else {
                backBtn.setBackgroundDrawable(stateListDrawable);
            }
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the host is a BaseActivityActionUIHolder, its onBackPressed only logs, so
                    // this click does nothing else there.
                    getActivity().onBackPressed();
                }
            });
        }

        descriptionLayout = (RelativeLayout) rootView.findViewById(R.id.generic_description);
        descriptionLayout.setBackgroundColor(uiTestsSettings.getDescriptionBackgroundColor());

        TextStyle2 descriptionTitleStyle = uiTestsSettings.getDescriptionTitleStyle();
        // These are the same views found above; this pass applies branding styles after the text
        // has been set.
        titleText = (TextView) rootView.findViewById(R.id.generic_title_text);
        titleText.setTextSize(descriptionTitleStyle.fontSize);
        titleText.setTypeface(null, descriptionTitleStyle.fontStyle);
        titleText.setTextColor(descriptionTitleStyle.textColor);

        TextStyle2 descriptionInstructionStyle = uiTestsSettings.getDescriptionInstructionsStyle();
        descriptionText = (TextView) rootView.findViewById(R.id.generic_description_text);
        descriptionText.setTextSize(descriptionInstructionStyle.fontSize);
        descriptionText.setTypeface(null,descriptionInstructionStyle.fontStyle);
        descriptionText.setTextColor(descriptionInstructionStyle.textColor);


    }
    public void addIcon(){

        // params must be non-null here, and freeSection is only assigned in onStart, so this must
        // be called after onStart; a resource id of 0 means no icon.
        if (params.iconResId != 0){
            final ImageView iv = new ImageView(getActivity());
            iv.setImageResource(params.iconResId);
            // The icon fills the free section in both directions.
            ViewGroup.LayoutParams rl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(rl);
            freeSection.addView(iv);

        }
    }

    /** Bind the back button click event to the cancel action function */
    public void bindBackButton() {
        // Looks up the view in the whole activity, not in rootView; setOnClickListener replaces
        // any earlier listener on that view, including the onBackPressed one from onStart when
        // both lookups find the same view.
        View backButton = getActivity().findViewById(R.id.back_button_layout);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAction();
                }
            });
        }
    }


}
