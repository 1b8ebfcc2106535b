package unnamed;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.CameraAutoSnapPhotoInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Automatic photo (2600): opens the requested camera without a screen, takes one picture and saves it as a JPEG.
 */
public class CameraAutoSnapPhotoAction extends ActionNotify<CameraAutoSnapPhotoInputs, CameraAutoSnapPhotoResults> {
    private final String actionName = "CameraAutoSnapPhotoAction";
    private final CameraAutoSnapPhotoResults results = new CameraAutoSnapPhotoResults();
    private Camera camera;

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new CameraAutoSnapPhotoInputs(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        results.backCamera = actionInputs.isBack();
        int cameraId = actionInputs.getCameraId();
        camera = cameraId == -1 ? null : CameraHelper.openCamera(cameraId);
        results.cameraAvailable = camera != null;
        if (camera == null) {
            Bonsai.i(actionName, "camera not available: " + actionInputs.facing);
            submitResults(results);
            return;
        }
        try {
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    results.pictureTaken = data != null && data.length > 0;
                    results.pictureSaved = results.pictureTaken && save(data);
                    releaseCamera();
                    submitResults(results);
                }
            });
        } catch (Exception e) {
            Bonsai.e(actionName, "takePicture failed", e);
            releaseCamera();
            submitResults(results);
        }
    }

    private boolean save(byte[] data) {
        File file = new File(DiagnosticsSDK.getContext().getCacheDir(), "auto_snap_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.length() == data.length;
        } catch (Exception e) {
            Bonsai.e(actionName, "save failed", e);
            return false;
        }
    }

    private synchronized void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void cancel() {
        Bonsai.d(actionName, "cancel");
        releaseCamera();
    }

    @Override
    protected void onTimeOut() {
        Bonsai.d(actionName, "onTimeOut");
        releaseCamera();
        submitResults(results);
    }
}
