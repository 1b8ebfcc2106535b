package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.CameraSnapPhotoInputs;
import com.dordefen.bonsai.Bonsai;

import unnamed.CameraHelper;
import unnamed.CameraSnapPhotoResults;

/**
 * Shows the preview of the camera the inputs name; a tap on it takes the photo and reports it. Like the flash
 * screen, the result object is static and shared between instances.
 */
public class CameraSnapPhotoActionFragmentScreen extends BaseGenericActionFragment<CameraSnapPhotoResults> implements SurfaceHolder.Callback {
    private static CameraSnapPhotoResults sharedResult = new CameraSnapPhotoResults();
    private final String logTag = "CameraSnapPhotoActionFragmentScreen";
    private Camera camera = null;
    private CameraSnapPhotoInputs inputs;
    private SurfaceView surfaceView;

    public static CameraSnapPhotoActionFragmentScreen newInstance(CameraSnapPhotoInputs inputs2, CameraSnapPhotoResults result) {
        sharedResult = result;
        CameraSnapPhotoActionFragmentScreen fragment = new CameraSnapPhotoActionFragmentScreen();
        Bundle args = new Bundle();
        args.putParcelable("CameraSnapPhotoInputs", inputs2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inputs = (CameraSnapPhotoInputs) getArguments().getParcelable("CameraSnapPhotoInputs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.surfaceView = new SurfaceView(getActivity());
        this.surfaceView.getHolder().addCallback(this);
        this.surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        this.freeSection.addView(this.surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPause() {
        super.onPause();
        this.freeSection.removeView(this.surfaceView);
        releaseCamera();
    }

    @Override
    public long getDelayMillis() {
        return this.inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        Bonsai.d(this.logTag, "onTimeout");
        this.resultListener.onFailed(0, sharedResult);
    }

    @Override
    public void cancelAction() {
        sharedResult.hasUserCanceled = true;
        this.resultListener.onSucceeded(0, sharedResult);
    }

    @Override
    public void onResultReceived(CameraSnapPhotoResults result) {
        super.onResultReceived(result);
        this.resultListener.onSkipped(0, sharedResult);
    }

    private void takePhoto() {
        if (this.camera == null) {
            return;
        }
        this.surfaceView.setOnClickListener(null);
        this.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                sharedResult.photoTaken = data != null && data.length > 0;
                // photoCount carries the id of the camera used.
                sharedResult.photoCount = inputs.cameraId;
                sharedResult.frontCameraUsed = inputs.isFront();
                sharedResult.backCameraUsed = inputs.isBack();
                releaseCamera();
                onResultReceived(sharedResult);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            this.camera = CameraHelper.openCamera(this.inputs.cameraId);
            this.camera.setDisplayOrientation(CameraHelper.getDisplayOrientation(getActivity(), this.inputs.cameraId));
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
        } catch (Exception e) {
            Bonsai.e(this.logTag, "surfaceCreated - error", e);
            sharedResult.setLogicalFail(true);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceHolder.removeCallback(this);
        releaseCamera();
    }

    private void releaseCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }
}
