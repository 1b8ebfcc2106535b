package unnamed;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.VideoAutoRecordInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.cellepack.storage.CelleStorageVolume;

import java.io.File;

/**
 * Automatic video (3700): records a short clip with the back camera without a screen, to removable storage when
 * the inputs ask for it, and checks the file was written.
 */
public class VideoAutoRecordAction extends ActionNotify<VideoAutoRecordInputs, VideoAutoRecordResults> {
    private final String actionName = "VideoAutoRecordAction";
    private static final long RECORD_MILLIS = 3000;
    private final VideoAutoRecordResults results = new VideoAutoRecordResults();
    private Camera camera;
    private MediaRecorder recorder;
    private File file;

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new VideoAutoRecordInputs(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        int cameraId = CameraHelper.getBackCameraId();
        camera = cameraId == -1 ? null : CameraHelper.openCamera(cameraId);
        results.cameraAvailable = camera != null;
        if (camera == null) {
            Bonsai.i(actionName, "back camera not available");
            submitResults(results);
            return;
        }
        File dir = DiagnosticsSDK.getContext().getCacheDir();
        CelleStorageVolume removable = actionInputs.useRemovable ? StorageHelper.getSdCardVolume(false) : null;
        if (removable != null) {
            dir = new File(removable.getMountPoint());
        }
        file = new File(dir, "auto_record_video.mp4");
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setPreviewDisplay(new Surface(new SurfaceTexture(0)));
            recorder.prepare();
            recorder.start();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRecording();
                }
            }, RECORD_MILLIS);
        } catch (Exception e) {
            Bonsai.e(actionName, "recording failed", e);
            release();
            submitResults(results);
        }
    }

    private synchronized void finishRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            results.videoRecorded = true;
        } catch (Exception e) {
            Bonsai.e(actionName, "stop failed", e);
        }
        release();
        results.videoSaved = results.videoRecorded && file.exists() && file.length() > 0;
        submitResults(results);
    }

    private synchronized void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void cancel() {
        Bonsai.d(actionName, "cancel");
        release();
    }

    @Override
    protected void onTimeOut() {
        Bonsai.d(actionName, "onTimeOut");
        finishRecording();
        submitResults(results);
    }
}
