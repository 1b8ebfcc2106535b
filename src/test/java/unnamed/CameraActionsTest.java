package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.UserHandle;
import android.os.storage.IStorageManager;
import android.os.storage.StorageVolume;
import android.view.TextureView;
import android.view.SurfaceView;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.camera.CameraFlashActionActivityHolder;
import com.fendevex.diagnostics.sdk.activities.action.camera.CameraSnapPhotoActionActivityHolder;
import com.fendevex.diagnostics.sdk.activities.action.camera.VideoRecordActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.factory.AtomicActivitiesFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera actions as the factory builds them and the scheduler runs them, on a device with only a back camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActionsTest {

    @Before
    public void backCameraOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DiagnosticsSDK.init(app, false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void cameraInfoReportsTheCamerasTheDeviceHas() throws Exception {
        CameraInfoResults results = (CameraInfoResults) run(2400, new HashMap<String, String>()).action.actionResults;
        assertTrue(results.backCameraSupported);
        assertFalse(results.frontCameraSupported);
        assertFalse(results.flashSupported);
    }

    @Test
    public void autoSnapWithAMissingCameraEndsAtOnceWithNoPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HashMap<String, String> inputs = new HashMap<>();
        inputs.put("26000", "front");
        CameraAutoSnapPhotoResults results = (CameraAutoSnapPhotoResults) run(2600, inputs).action.actionResults;
        assertFalse(results.cameraAvailable);
        assertFalse(results.pictureTaken);
        assertFalse(results.backCamera);
    }

    @Test
    @Config(shadows = ShadowJpegCamera.class)
    public void autoSnapTakesAndSavesAPictureWithTheBackCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HashMap<String, String> inputs = new HashMap<>();
        inputs.put("26000", "back");
        CameraAutoSnapPhotoResults results = (CameraAutoSnapPhotoResults) run(2600, inputs).action.actionResults;
        assertTrue(results.cameraAvailable);
        assertTrue(results.pictureTaken);
        assertTrue(results.pictureSaved);
        assertEquals(4, new File(RuntimeEnvironment.getApplication().getCacheDir(), "auto_snap_photo.jpg").length());
    }

    @Test
    @Config(shadows = ShadowJpegCamera.class)
    public void frontCameraPhotoIsTakenWhenTheUserTapsThePreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(250, Collections.singletonMap("2501", "front"), callback);

        CameraSnapPhotoActionActivityHolder holder = ScreenDriver.screen(CameraSnapPhotoActionActivityHolder.class);
        SurfaceView preview = ScreenDriver.createSurface(holder);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        preview.performClick();
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 250"), callback.reports);
        CameraSnapPhotoResults results = (CameraSnapPhotoResults) callback.last.action.actionResults;
        assertTrue(results.frontCameraUsed);
        assertTrue(results.photoTaken);
        JSONObject json = ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("checkFrontCameraQuality");
        assertEquals("true", json.getString("isDataReceived"));
        assertTrue(holder.isFinishing());
    }

    @Test
    @Config(shadows = ShadowTorchCamera.class)
    public void flashTurnsTheTorchOnUntilTheScreenTimesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(830, Collections.singletonMap("0", "3000"), callback);

        CameraFlashActionActivityHolder holder = ScreenDriver.screen(CameraFlashActionActivityHolder.class);
        ScreenDriver.createSurface(holder);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 830"), callback.reports);
        assertEquals("true", ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("checkFlash").getString("isFlashOn"));
        assertTrue(holder.isFinishing());
    }

    @Test
    public void flashWithoutATorchModeIsNotSupported() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(830, Collections.<String, String>emptyMap(), callback);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("error 830 FLASH_CAMERA_NOT_AVAILABLE"), callback.reports);
    }

    @Test
    public void videoRecordAnsweredNoAtItsPrologueIsCanceled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(410, Collections.<String, String>emptyMap(), callback, ActionFlags.SHOW_PROLOGUE);

        VideoRecordActionActivityHolder holder = ScreenDriver.screen(VideoRecordActionActivityHolder.class);
        holder.findViewById(R.id.negative_button).performClick();
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("error 410 ACTION_CANCELED"), callback.reports);
        assertTrue(holder.isFinishing());
    }

    @Test
    public void videoIsRecordedPlayedBackAndAcceptedByTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // The device: its camcorder profile, the clip the recorder leaves on the volume (the shadow recorder writes
        // none), its last frame and its playback.
        File clip = new File(mountVolume(), "test.3gp");
        assertTrue(clip.createNewFile());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(1, CamcorderProfile.QUALITY_HIGH,
                MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        Bitmap lastFrame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1000000, lastFrame);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 480);
        });
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(410, Collections.singletonMap("4104", "1"), callback, 3); // the flags CameraApi passes

        VideoRecordActionActivityHolder holder = ScreenDriver.screen(VideoRecordActionActivityHolder.class);
        holder.findViewById(R.id.positive_button).performClick();
        TextureView recording = ScreenDriver.createTexture(holder, null);
        ScreenDriver.createTexture(holder, recording);
        ScreenDriver.until(() -> holder.findViewById(R.id.video_capture_image) != null);
        holder.findViewById(R.id.positive_button).performClick();
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 410"), callback.reports);
        VideoRecordResults results = (VideoRecordResults) callback.last.action.actionResults;
        assertEquals(clip, results.outputFile);
        assertTrue(lastFrame.sameAs(results.thumbnail));
        assertTrue(results.cancelled); // the playback ran to its end
        JSONObject json = ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("checkVideoQuality");
        assertEquals("true", json.getString("isVideoRecorded"));
        assertEquals("false", json.getString("isVideoSaved"));
        assertEquals("true", json.getString("hasUserAccepted"));
        assertTrue(holder.isFinishing());
    }

    @Test
    public void videoRecordingTheDeviceCannotSetUpReportsNoVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        mountVolume(); // but no camcorder profile
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(410, Collections.singletonMap("4104", "1"), callback);
        ScreenDriver.createTexture(ScreenDriver.screen(VideoRecordActionActivityHolder.class), null);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 410"), callback.reports);
        JSONObject json = ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("checkVideoQuality");
        assertEquals("false", json.getString("isVideoRecorded"));
        assertEquals("true", json.getString("isVideoSaved"));
    }

    @Test
    public void aRecordedClipThatCannotBeFoundLeavesTheMusicVolumeAsItWas() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        mountVolume(); // the shadow recorder leaves no clip there
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(1, CamcorderProfile.QUALITY_HIGH,
                MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        HashMap<String, String> inputs = new HashMap<>();
        inputs.put("4104", "1");
        inputs.put("4102", "true"); // with sound
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(410, inputs, callback);
        ScreenDriver.createTexture(ScreenDriver.screen(VideoRecordActionActivityHolder.class), null);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 410"), callback.reports);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void autoVideoRecordsWithTheBackCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(3700, Collections.<String, String>emptyMap(), callback);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 3700"), callback.reports);
        JSONObject json = ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("checkVideoAutoRecord");
        assertEquals("true", json.getString("isCameraOpened"));
        assertEquals("true", json.getString("isVideoRecorded"));
        assertEquals("false", json.getString("isVideoSaved")); // the shadow recorder writes no file
    }

    /** A camera whose pictures hold bytes, as a device's do (Robolectric's camera hands empty ones). */
    @Implements(Camera.class)
    public static class ShadowJpegCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}, camera);
        }
    }

    /** One mounted internal volume, as the mount service lists it; returns its directory. */
    private static File mountVolume() {
        File volume = RuntimeEnvironment.getApplication().getDir("volume", 0);
        StorageVolume[] volumes = {new StorageVolumeBuilder("primary", volume, "Internal", UserHandle.SYSTEM, "mounted").setIsPrimary(true).build()};
        ShadowServiceManager.addBinderService("mount", IStorageManager.class, (IStorageManager) Proxy.newProxyInstance(
                IStorageManager.class.getClassLoader(), new Class<?>[]{IStorageManager.class},
                (proxy, method, args) -> "getVolumeList".equals(method.getName()) ? volumes : null));
        ShadowStatFs.registerStats(volume, 1000, 500, 500);
        return volume;
    }

    private static AtomicActivity run(int id, HashMap<String, String> inputs) throws InterruptedException {
        InputValues values = new InputValues(inputs);
        values.addInput(InputValues.KEY_ACTION_ID, String.valueOf(id));
        AtomicActivity activity = AtomicActivitiesFactory.buildAtomicActivity(id, values);
        Recorder recorder = new Recorder();
        activity.setAtomicActivityCallback(recorder);
        ThreadPoolManager.getInstance().enqueue(activity);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertNull(recorder.error);
        return recorder.finished;
    }
}
