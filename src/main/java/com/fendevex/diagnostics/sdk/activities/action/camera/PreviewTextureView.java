package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.content.Context;
import android.view.TextureView;

/** The surface the camera preview and the recorded video are shown on; tells its listener when it is ready. */
public class PreviewTextureView extends TextureView {

    public PreviewTextureView(Context context, SurfaceTextureListener listener) {
        super(context);
        setSurfaceTextureListener(listener);
    }
}
