/*
 * Shows the flash test screen and drives the rear camera's torch. On resume it adds a tiny
 * SurfaceView; once that surface exists, it opens the back camera, starts a preview, saves the
 * current flash mode, switches to torch and records whether torch took effect. Removing the
 * surface, on pause or when the timer fires, restores the saved mode and releases the camera.
 * Results go to resultListener from a static sharedResult that newInstance replaces, so every
 * instance reports the object given to the latest newInstance call. A timeout reports onFailed,
 * cancelAction reports onSucceeded with hasUserCanceled set, and a received result reports
 * onSkipped.
 */
package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.dordefen.bonsai.Bonsai;

import unnamed.CameraFlashResults;
import unnamed.CameraHelper;

public class CameraFlashActionFragmentScreen extends BaseGenericActionFragment<CameraFlashResults> implements SurfaceHolder.Callback {
    /**
     * Static, so it outlives each fragment instance; every callback reports this object.
     */
    private static CameraFlashResults sharedResult = new CameraFlashResults();
    private final String logTag = "CameraFlashActionFragmentScreen";
    private Camera camera = null;
    private ActionInputsWithTimeout inputs;
    private RelativeLayout layout;
    /**
     * Flash mode read before torch is set. It stays null if surfaceCreated failed earlier, which
     * tells surfaceDestroyed to skip restoring.
     */
    private String savedFlashMode = null;
    private SurfaceView surfaceView;

    /**
     * Replaces sharedResult and packs the parameters and inputs into the arguments, which onCreate
     * reads back under the same key.
     */
    public static CameraFlashActionFragmentScreen newInstance(ActionInputsWithTimeout inputs2, CameraFlashResults result, BaseGenericActionParameters parameters) {
        sharedResult = result;
        CameraFlashActionFragmentScreen fragment = new CameraFlashActionFragmentScreen();
        Bundle args = new Bundle();
        args.putParcelable("BaseGenericActionParameters", parameters);
        args.putParcelable("ActionInputsWithTimeout", inputs2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inputs = (ActionInputsWithTimeout) getArguments().getParcelable("ActionInputsWithTimeout");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(this.logTag, "onCreateView");
        // A null container is only logged; inflating with attachToRoot false works either way.
        if (container == null) {
            Bonsai.d(this.logTag, "container == null");
        }
        this.rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A 1x1 preview surface gives the camera a display so the torch can be switched on.
        this.surfaceView = new SurfaceView(getActivity());
        this.surfaceView.getHolder().addCallback(this);
        this.surfaceView.getHolder().setType(3);
        this.layout = (RelativeLayout) this.rootView.findViewById(R.id.generic_layout);
        // Attaching the view is what leads to surfaceCreated, where the camera work happens.
        this.layout.addView(this.surfaceView, new ViewGroup.LayoutParams(1, 1));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on the UI thread, so the posted removal runs at once; onComplete then releases
        // the camera if surfaceDestroyed has not already done so.
        removeSurfaceView();
        onComplete();
    }

    @Override
    public long getDelayMillis() {
        return this.inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        Bonsai.d(this.logTag, "onTimeout");
        // View removal has to happen on the UI thread, so it is posted there; onFailed is reported
        // without waiting for it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CameraFlashActionFragmentScreen.this.layout.removeView(CameraFlashActionFragmentScreen.this.surfaceView);
            }
        });
        this.resultListener.onFailed(0, sharedResult);
    }

    @Override
    public void cancelAction() {
        // The flag is set on the shared object before reporting, so the listener sees it in the
        // result it receives.
        sharedResult.hasUserCanceled = true;
        this.resultListener.onSucceeded(0, sharedResult);
    }

    @Override
    public void onResultReceived(CameraFlashResults result) {
        super.onResultReceived(result);
        // Reports sharedResult, not the received argument, after the base class has handled the
        // result.
        this.resultListener.onSkipped(0, sharedResult);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Bonsai.i(this.logTag, "surfaceCreated");
        try {
            // Any exception here, including one from opening the camera, lands in the catch and
            // marks a logical failure; a camera opened before the failure stays in the field for
            // later release.
            this.camera = CameraHelper.openCamera(CameraHelper.getBackCameraId());
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
            Camera.Parameters params = this.camera.getParameters();
            this.savedFlashMode = params.getFlashMode();
            params.setFlashMode("torch");
            this.camera.setParameters(params);
            // flashOn is read back from the camera rather than assumed. If getFlashMode returns
            // null, equals throws and the catch marks a logical failure.
            sharedResult.flashOn = this.camera.getParameters().getFlashMode().equals("torch");
        } catch (Exception e) {
            Bonsai.e(this.logTag, "surfaceCreated - error", e);
            sharedResult.setLogicalFail(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Bonsai.i(this.logTag, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Bonsai.i(this.logTag, "surfaceDestroyed");
        surfaceHolder.removeCallback(this);
        if (this.camera != null) {
            // The mode is restored only when one was saved, and before onComplete stops the
            // preview and releases the camera.
            if (this.savedFlashMode != null) {
                Camera.Parameters params = this.camera.getParameters();
                params.setFlashMode(this.savedFlashMode);
                this.camera.setParameters(params);
            }
            onComplete();
            Bonsai.i(this.logTag, "surfaceDestroyed - camera released");
        }
    }

    /**
     * Clearing the field after release makes later calls from onPause or surfaceDestroyed do
     * nothing.
     */
    private void onComplete() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    private void removeSurfaceView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // layout is null if onResume never ran.
                if (CameraFlashActionFragmentScreen.this.layout != null) {
                    CameraFlashActionFragmentScreen.this.layout.removeView(CameraFlashActionFragmentScreen.this.surfaceView);
                }
            }
        });
    }
}
