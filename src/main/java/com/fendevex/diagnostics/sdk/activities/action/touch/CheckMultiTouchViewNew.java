package com.fendevex.diagnostics.sdk.activities.action.touch;

import android.content.Context;

import unnamed.CheckMultiTouchResults;

import unnamed.BrandingConfig;

/** The multi-touch view drawn in the branding's multitouch colours, with the results it gathered. */
public class CheckMultiTouchViewNew extends CheckMultiTouchView {

    public CheckMultiTouchViewNew(Context context, int pointerCount, CompletionListener listener) {
        super(context, pointerCount, listener, BrandingConfig.getInstance().getInputOverrides());
    }

    public CheckMultiTouchResults getResults() {
        return results;
    }
}
