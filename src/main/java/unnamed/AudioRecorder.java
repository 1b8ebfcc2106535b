/*
 * Records video from the back camera or audio from the microphone for a set number of seconds, and
 * plays a recorded video back into a view. Callers first set the output file, audio stream and
 * preview container, then call startRecording or playVideo with a RecorderListener. Video
 * recording and playback both wait for a TextureView surface, whose availability callback starts a
 * worker thread that sets up the camera and MediaRecorder, or the MediaPlayer. Once recording
 * runs, a one-second Timer counts remainingSeconds down, calling onTick and finally onFinished.
 * Listener error handlers, playback completion, the timer's last tick and cancelRecording all end
 * in releaseResources, which frees the timer, recorder, camera, player and audio stream and drops
 * the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.camera.PreviewTextureView;
import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are written from the main thread, from worker threads started per surface and from the
 * timer thread; only releaseResources is synchronized.
 */
public class AudioRecorder {

    public static enum RecordingSource {
        VIDEO, AUDIO
    }

    /**
     * Inner (non-static) class, so each listener is bound to one AudioRecorder and its error and
     * completion handlers tear down that recorder's resources before notifying the subclass.
     */
    public abstract class RecorderListener implements Camera.ErrorCallback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaRecorder.OnErrorListener{

        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            Bonsai.e("MediaRecordHelper", "onError - failed to record, what:" + what + ", extra:" + extra);
            // Clearing the listener first stops further onTick or onFinished calls from the timer
            // reaching a listener that has already failed.
            callback = null;
            releaseResources();
            onFailure(what);
        }

        /**
         * Registered on the camera in startVideoRecording, so camera-level failures end the
         * recording the same way recorder failures do.
         */
        @Override
        public void onError(int error, Camera camera) {
            Bonsai.e("MediaRecordHelper",  "onError - error occur on camera, error:" + error);
            callback = null;
            releaseResources();
            onFailure(error);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Bonsai.e("MediaRecordHelper", "onError - failed to play, what:" + what + ", extra:" + extra);
            callback = null;
            releaseResources();
            onFailure(what);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion as well.
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Bonsai.i("MediaRecordHelper", "onCompletion");
            // Resources are freed before onFinished, so the subclass sees the player already
            // released.
            releaseResources();
            onFinished();
        }

        public abstract void onFinished();
        /**
         * Receives the 'what' or camera error code, or one of the codes 0 to 3 that the start
         * methods pass when setup fails.
         */
        public abstract void onFailure(int error);
        public abstract void onTick();
    }

    /**
     * Seconds left in the current recording; set from the limit and decremented once per second on
     * the timer thread.
     */
    private int remainingSeconds;
    private Timer timer;
    private File outputFile = null;
    private FileOutputStream audioOutput = null;
    private RecorderListener callback = null;
    private Camera camera = null;
    private MediaRecorder recorder = null;
    /**
     * Static, so it is shared by every instance; configureRecorder sets it and startVideoRecording
     * reads its frame size to shape the preview.
     */
    private static CamcorderProfile profile = null;
    private ViewGroup previewContainer = null;
    /**
     * The view created for the current recording or playback; fitPreviewToScreen resizes it during
     * recording.
     */
    private TextureView textureView = null;
    private MediaPlayer player = null;


    public void setVideoOutput(File file){
        Bonsai.i("MediaRecordHelper", "setVideoSource");
        outputFile = file;
    }

    public void setAudioOutput(FileOutputStream fos){
        Bonsai.i("MediaRecordHelper","setAudioSource");
        audioOutput = fos;
    }

    public void setPreviewContainer(ViewGroup container){
        Bonsai.i("MediaRecordHelper", "setPreviewDisplay");
        previewContainer = container;
    }

    /**
     * For VIDEO nothing is recorded yet: a preview view is added on the main thread and recording
     * starts only when its surface becomes available, so with no preview container the call starts
     * nothing. For AUDIO recording starts right away on the calling thread and needs
     * setAudioOutput to have been called.
     */
    public void startRecording(RecordingSource source, int limit, final RecorderListener callback, final Activity activity){
        Bonsai.i("MediaRecordHelper", "startRecording");
        this.callback = callback;
        remainingSeconds = limit;
        if (source == RecordingSource.VIDEO){
            Bonsai.i("MediaRecordHelper", "startRecording - Start recording video");
            if (previewContainer != null) {
                // Posted to the main looper because views can be created and added only on the UI
                // thread, while this method may be called from any thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        textureView = createRecordingPreview(previewContainer, activity);
                        previewContainer.addView(textureView);
                        // Keeps the record icon and timer text drawn above the preview that was
                        // just added on top of them.
                        bringRecordingViewsToFront(previewContainer);
                    }
                });
            }
        } else if (source == RecordingSource.AUDIO){
            Bonsai.i("MediaRecordHelper", "startRecording - Start recording audio");
            startAudioRecording();
        }
    }

    /**
     * Both lookups are used without null checks, so the container must hold views with these two
     * ids.
     */
    private void bringRecordingViewsToFront(ViewGroup container){
        ImageView imgRecord = (ImageView) container.findViewById(R.id.video_record_icon);
        TextView txtTimer = (TextView) container.findViewById(R.id.video_record_timer);
        imgRecord.bringToFront();
        txtTimer.bringToFront();
    }

    /**
     * Runs on a worker thread started from the preview's surface callback. MediaRecorder needs its
     * steps in this order: camera unlock and setCamera, sources, format or profile, output file,
     * preview surface, orientation hint, prepare, start.
     */
    private void startVideoRecording(final SurfaceTexture surface, Activity activity, ViewGroup container){
        try {
            camera = CameraHelper.openCamera(CameraHelper.getBackCameraId());
            if (camera != null) {
                int orientation;
                boolean orientation90orMore;

                Bonsai.i("MediaRecordHelper", "startRecording - Camera opened...");
                recorder = new MediaRecorder();
                recorder.setOnErrorListener(callback);
                camera.setErrorCallback(callback);

                // API levels above 8 derive the angle from the display rotation and back camera;
                // older levels use a fixed 90 degrees.
                if (Build.VERSION.SDK_INT > 8) {
                    orientation = CameraHelper.getDisplayOrientation(activity, CameraHelper.getBackCameraId());
                } else {
                    orientation = 90;
                }

                camera.setDisplayOrientation(orientation);
                // At 90 or 270 degrees the frame is turned sideways, so width and height are
                // swapped when sizing; any other value counts as unrotated.
                switch (orientation) {
                    case 0:
                    case 180:
                        orientation90orMore = false;
                        break;
                    case 90:
                    case 270:
                        orientation90orMore = true;
                        break;
                    default:
                        orientation90orMore = false;
                }

                configureCamera(camera, orientation90orMore, container);
                // The camera must be unlocked before MediaRecorder can use it; releaseResources
                // locks it again before releasing.
                camera.unlock();
                recorder.setCamera(camera);

                // Sources must be set before configureRecorder chooses a format or profile, as
                // MediaRecorder rejects the reverse order.
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                configureRecorder(recorder);

                // Null only if the DEFAULT-format branch was taken and no earlier call on any
                // instance stored a profile; the preview is then left at its existing size.
                if (profile != null) {
                    fitPreviewToScreen(orientation90orMore,
                            new Point(profile.videoFrameWidth,  profile.videoFrameHeight), activity, textureView);
                }

                if (outputFile != null){
                    recorder.setOutputFile(outputFile.toString());
                }

                // The recorder draws its live preview into the TextureView's SurfaceTexture.
                recorder.setPreviewDisplay(new Surface(surface));

                if (Build.VERSION.SDK_INT > 8) {
                    recorder.setOrientationHint(orientation);
                }
                recorder.prepare();
                recorder.start();
                // The countdown starts only once recording has actually begun.
                startRecordingTimer();
            } else {
                Bonsai.e("MediaRecordHelper", "startRecording - Error open camera");
                if (callback != null) {
                    callback.onError(recorder, 0, 0);
                }
            }
        } catch (IOException ioException) {
            Bonsai.e("MediaRecordHelper", "startRecordingVideo Error", ioException);
            if (callback != null) {
                callback.onError(recorder, 1, 0);
            }
        } catch (IllegalStateException isException){
            Bonsai.e("MediaRecordHelper", "startRecordingVideo Error", isException);
            if (callback != null) {
                callback.onError(recorder, 2, 0);
            }
        } catch (Exception e) {
            Bonsai.e("MediaRecordHelper", "startRecordingVideo Error", e);
            if (callback != null) {
                callback.onError(recorder, 3, 0);
            }
        }
    }

    /**
     * Scales the view to fill the screen in one dimension while keeping the media's aspect ratio.
     * Example: 640x480 media, not swapped, gives ratio 1.333; on a 1080x1920 screen (ratio 0.5625)
     * the media is wider, so the view becomes 1080 wide and 1080 / 1.333 = 810 tall.
     */
    private void fitPreviewToScreen(boolean needSwapDimensions, Point mediaSize, Activity activity, View media){
        float aspectRatio;
        float screenRatio;

        // When swapped, a 1920x1080 frame gives ratio 0.5625; on a 1080x1920 screen that is not
        // wider, so the else branch yields 0.5625 * 1920 = 1080 by 1920.
        if (needSwapDimensions) {
            // swap width / height if needed according to phone display orientation
            aspectRatio = (float) mediaSize.y / mediaSize.x;
        } else {
            aspectRatio = (float) mediaSize.x / mediaSize.y;
        }

        final Point screenSize = DeviceBrightnessSupport.getScreenSize(activity);
        screenRatio = (float) screenSize.x / screenSize.y;
        // Adjust layout size to fit on screen
        ViewGroup.LayoutParams params = media.getLayoutParams();

        if (aspectRatio > screenRatio) {
            // Camera preview too wide - adjust the preview width to fit on the screen
            params.width = screenSize.x;
            params.height = (int) (screenSize.x / aspectRatio);
        } else {
            // Camera preview too tall - adjust the preview height to fit on the screen
            params.width = (int) (aspectRatio * screenSize.y);
            params.height = screenSize.y;
        }

        final ViewGroup.LayoutParams layoutParams = CameraHelper.adjustLayoutSize(params, screenSize);

        // Centering is applied only for RelativeLayout or FrameLayout parameters; any other type
        // keeps its own placement.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        }

        // The size is worked out on the calling thread, but applying it is posted to the UI thread
        // because it changes a view.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                media.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Reads the camera parameters once, changes them and writes them back in a single
     * setParameters call. The listed models get a fixed preview size, infinity focus and an extra
     * vendor key; every other model gets sizes, frame rate, exposure and focus chosen through
     * CameraHelper.
     */
    public static void configureCamera(Camera cameraInstance, boolean needSwapDimensions, ViewGroup previewContainer) {
        Camera.Parameters params = cameraInstance.getParameters();
        Camera.Size cameraSize;

        if (Build.MODEL.equals("GT-I9100") || Build.MODEL.equals("GT-I9305")) {
            params.set("cam_mode", 1);
            params.setFocusMode("infinity");
            params.setPreviewSize(1280, 720);
        } else if (Build.MODEL.equals("Coolpad 7060")) {
            params.set("cam_mode", 1);
            params.setFocusMode("infinity");
            params.setPreviewSize(720, 480);
        } else {
            cameraSize = CameraHelper.chooseSizeWithinMemory(params.getSupportedPictureSizes(), params.getPictureFormat());
            params.setPictureSize(cameraSize.width, cameraSize.height);

            if (previewContainer != null) {
                // The cast requires the preview container to be a RelativeLayout; its current
                // width and height guide the preview size choice.
                RelativeLayout disp = (RelativeLayout) previewContainer;
                cameraSize = CameraHelper.chooseCameraSize(params.getSupportedPreviewSizes(), disp.getWidth(), disp.getHeight(), needSwapDimensions);
                params.setPreviewSize(cameraSize.width, cameraSize.height);
            }

            // API 8 and below expose only single frame rates; later levels pick an fps range,
            // passed as its minimum and maximum.
            if (Build.VERSION.SDK_INT <= 8) {
                params.setPreviewFrameRate(CameraHelper.getMaxValue(params.getSupportedPreviewFrameRates()));
            } else {
                int[] range = CameraHelper.getMaxArray(params.getSupportedPreviewFpsRange());
                params.setPreviewFpsRange(range[0], range[1]);
            }
            int locationOffset = CameraHelper.getExposureOffset(params);
            params.setExposureCompensation(locationOffset);

            String focus = CameraHelper.getFocusMode(cameraInstance);
            if (focus != null) {
                params.setFocusMode(focus);
            }
        }

        // If the camera rejects any value it throws here, and startVideoRecording reports that as
        // failure code 3.
        cameraInstance.setParameters(params);
    }

    /**
     * Must be called after the audio and video sources are set and before the output file and
     * prepare. The first check picks DEFAULT format and encoders or a low, 480p or high
     * CamcorderProfile by model, storing the profile for preview sizing; the second check then
     * overrides size and bitrate for another set of models.
     */
    public static void configureRecorder(MediaRecorder recorder) {
        if (Build.MODEL.equals("SCH-R940") || Build.MODEL.equals("SCH-R920") || Build.MODEL.equals("SGH-S959G") ||
                Build.MODEL.equals("LGL45C") || Build.MODEL.equals("USCCADR6230US") || Build.MODEL.equals("HTC Rhyme S510b")) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
        } else if (Build.MODEL.equals("Coolpad 7269") || Build.MODEL.equals("GT-I5801")) {
            Bonsai.d("MediaRecordHelper", "device is in special cases");
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
        } else if (Build.MODEL.equals("NX507J") || Build.MODEL.equals("GT-P7500")) {
            Bonsai.d("MediaRecordHelper", "device is in special cases");
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        } else {
            Bonsai.d("MediaRecordHelper", "device is in NOT in special cases - using high quality profile");
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }

        // Set after setProfile so these values replace the profile's; the bitrate is in bits per
        // second.
        if (Build.MODEL.equals("SPH-D710") || Build.MODEL.equals("PH44100") || Build.MODEL.equals("SAMSUNG-SGH-I847") || Build.MODEL.equals("SGH-T769") ||
                Build.MODEL.equals("SGH-T679") || Build.MODEL.equals("SCH-I200") || Build.MODEL.equals("HTC-PG762") || Build.MODEL.equals("ADR6330VW") ||
                Build.MODEL.contains("HTC Desire HD") || Build.MODEL.equals("HTC Desire S") || Build.MODEL.equals("HTC Kingdom") || Build.MODEL.equals("V8000") ||
                Build.MODEL.equals("prevail2spr") || Build.MODEL.equals("ZTE N9120") || Build.MODEL.equals("GT-I8150") || Build.MODEL.equals("HTC Acquire") ||
                Build.MODEL.equals("LG-MS910")) {

            //TODO: avoid hardcoded value if possible
            recorder.setVideoSize(640, 480);
            recorder.setVideoEncodingBitRate(12000000);
        }
    }

    /**
     * Records microphone audio as AMR narrowband in a 3GPP container. On any failure, including no
     * audio stream having been set, the listener receives code 0.
     */
    private void startAudioRecording(){
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Writes through the stream's file descriptor, so the stream must stay open until
            // closeOutputStream runs in releaseResources.
            recorder.setOutputFile(audioOutput.getFD());
            recorder.prepare();
            recorder.start();
            startRecordingTimer();
        } catch (Exception e) {
            Bonsai.e("MediaRecordHelper", "startRecordingAudio Error", e);
            if (callback != null) {
                callback.onError(recorder, 0, 0);
            }
        }
    }

    /**
     * Replaces the container's children with a new playback view; playback itself starts on a
     * worker thread once that view's surface is available.
     */
    public void playVideo(final Activity activity, RecorderListener listener){
        callback = listener;
        Bonsai.i("MediaRecordHelper", "startPlayingVideoOnUiThread - Start playing video");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (previewContainer != null) {
                    textureView = createPlaybackPreview(activity, previewContainer);
                    previewContainer.removeAllViews();
                    // The cast requires the container to sit inside a FrameLayout, so its layout
                    // parameters are FrameLayout parameters.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewContainer.getLayoutParams();
                    params.gravity = Gravity.CENTER;
                    previewContainer.setLayoutParams(params);

                    previewContainer.addView(textureView);
                }
            }
        });
    }


    /**
     * Runs on a worker thread and plays the file set through setVideoOutput onto the view's
     * surface.
     */
    private void preparePlayback(final SurfaceTexture surface, final ViewGroup container, final Activity activity){
        Surface streamingSurface = new Surface(surface);
        try {
            Uri uri = Uri.fromFile(outputFile);
            player = new MediaPlayer();
            player.setDataSource(uri.getPath());
            player.setSurface(streamingSurface);
            player.prepare();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.start();

            // A width or height of 0 means the video size is not yet known, so resizing and
            // listener setup wait for the first valid size report.
            if (player.getVideoWidth() == 0 || player.getVideoHeight() == 0) {
                // A one-element array lets the anonymous listener change the flag, so
                // startPlayback runs once even if the size is reported again; the identity check
                // ignores reports from a player that has since been replaced.
                final Boolean[] started = {false};
                player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                        if (width <= 0 || height <= 0 || mediaPlayer != player || started[0]) {
                            return;
                        }
                        started[0] = true;
                        startPlayback(activity, container);
                    }
                });
            } else {
                startPlayback(activity, container);
            }
        } catch (Exception e){
            Bonsai.e("MediaRecordHelper", "startPlayingVideo Error", e);
            if (callback != null) {
                callback.onError(player, 0, 0);
            }
        }

    }

    /**
     * Resizes the container, not the texture view, to the video's aspect ratio on the UI thread,
     * then attaches the listener so that completion or error releases resources and notifies it.
     */
    private void startPlayback(final Activity activity, final ViewGroup container) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // want media to correspond to bounds of its container without extreme stretching
                Point mediaSize = new Point(player.getVideoWidth(), player.getVideoHeight());
                fitPreviewToScreen(false, mediaSize, activity, container);
            }
        });
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnErrorListener(callback);
        player.setOnCompletionListener(callback);
        player.start();
    }

    /**
     * Cancels any earlier timer so only one countdown runs. The first tick fires after one second,
     * then once a second: with a limit of 3 the ticks leave 2 (onTick), 1 (onTick), then 0, which
     * stops the recorder, calls onFinished and releases everything.
     */
    private void startRecordingTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds == 0) {
                    if (recorder != null){
                        try{
                            // stop throws if the recorder has not captured valid data; the
                            // exception is caught so that onFinished and the release still run.
                            recorder.stop();
                        } catch (Exception e){
                            Bonsai.e("MediaRecordHelper", "error", e);
                        }

                    }
                    if (callback != null){
                        callback.onFinished();
                    }
                    // This also cancels the timer from inside its own task, which ends the
                    // countdown after this run.
                    releaseResources();
                } else {
                    if (callback != null) {
                        callback.onTick();
                    }
                }
            }
        }, 1000, 1000); // set timer for 1 sec
    }

    /**
     * Synchronized because it is reached from the timer thread, worker threads, listener callbacks
     * and cancelRecording. Each resource is nulled once freed, so a second call only logs. The
     * timer stops first so no later tick touches a freed recorder, and the recorder goes before
     * the camera it was given.
     */
    private synchronized void releaseResources() {
        Bonsai.i("MediaRecordHelper", "releaseResourcesAndStopRecordingTimer - method called..");
        callback = null;

        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            Bonsai.i("MediaRecordHelper", "releaseResourcesAndStopRecordingTimer - release recorder..");
            // reset returns the recorder to its idle state before release frees it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            Bonsai.i("MediaRecordHelper", "releaseResourcesAndStopRecordingTimer - release camera..");
            // Locking takes the camera back from MediaRecorder before it is released.
            camera.lock();
            camera.release();
            camera = null;
        }
        if (player != null) {
            Bonsai.i("MediaRecordHelper", "releaseResourcesAndStopRecordingTimer - release media player..");
            try {
                // stop throws IllegalStateException when the player is not started, paused or
                // completed, for example after a failed prepare; it is caught so release still
                // runs.
                player.stop();
            } catch (IllegalStateException e) {
                Bonsai.e("MediaRecordHelper", "releaseResourcesAndStopRecordingTimer - failed to stop media player", e);
            }
            player.release();
            player = null;
        }
        // The audio stream is closed last, after the recorder that wrote to its file descriptor is
        // gone.
        closeOutputStream();
    }

    private void closeOutputStream(){
        if (audioOutput != null){
            try{
                audioOutput.close();
                Bonsai.i("MediaRecordHelper", "closeFileOutputStream - close outputstream..");
            } catch (Exception e){
                Bonsai.e("MediaRecordHelper", "closeFileOutputStream - failed to close outputstream", e);
            }
            audioOutput = null;
        }
    }

    /**
     * Ends recording or playback at once; the listener is cleared first, so it receives neither
     * onFinished nor onFailure.
     */
    public void cancelRecording(){
        Bonsai.i("MediaRecordHelper", "cancel");
        releaseResources();
    }

    /**
     * Built with the application context. When the surface becomes available, recording setup runs
     * on a new thread because opening the camera and preparing the recorder block.
     */
    private PreviewTextureView createRecordingPreview(final ViewGroup container, final Activity activity){
        return new PreviewTextureView(DiagnosticsSDK.getContext().getApplicationContext(), new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
                Bonsai.i("MediaRecordHelper", "createRecordingPreviewSurface -  surfaceCreated -  start preview");

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startVideoRecording(surface, activity, container);
                    }
                });
                thread.start();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Bonsai.i("MediaRecordHelper", "onSurfaceTextureSizeChanged - surfaceChanged");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Bonsai.i("MediaRecordHelper", "createRecordingPreviewSurface - surfaceDestroyed");
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Same pattern as the recording view, but the surface callback starts playback preparation on
     * its own thread.
     */
    private PreviewTextureView createPlaybackPreview(final Activity activity, final ViewGroup container){
        return new PreviewTextureView(DiagnosticsSDK.getContext().getApplicationContext(), new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
                Bonsai.i("MediaRecordHelper", "createPlayingPreviewSurface - surfaceCreated -  start preview");
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        preparePlayback(surface, container, activity);
                    }
                });
                thread.start();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Bonsai.i("MediaRecordHelper", "createPlayingPreviewSurface - surfaceDestroyed");
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }
}
