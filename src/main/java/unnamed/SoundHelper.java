package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput;
import com.dordefen.bonsai.Bonsai;

import java.io.FileInputStream;

/**
 * One shared MediaPlayer at a time. Each play call releases the previous one first, and the
 * listener releases it again on completion or error.
 */
public class SoundHelper {

    private static AudioManager audioManager;
    private static MediaPlayer mediaPlayer = null;

    static {
        audioManager = (AudioManager) DiagnosticsSDK.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private SoundHelper() {}

    /**
     * Open the given target for playback via media player.
     * @param listener
     *              listener to the playback results.
     * @param input
     *              the media that requires playback.
     */
    public static void playFromStream(final PlaybackListener listener, final FileInputStream input) {
        try {
            // Releases any earlier player so two never overlap and none leaks.
            stopPlayback(); // just in case that some audio is already playing

            mediaPlayer = new MediaPlayer();
            // Only the descriptor is used and the stream is never closed here, so the caller must
            // keep it open until prepare finishes and close it later.
            mediaPlayer.setDataSource(input.getFD());
            mediaPlayer.prepare();
            startPlayback(listener);
        }
        catch (Exception e) {
            Bonsai.e("SoundHelper", "playSoundInSpeakers", e);
            if (listener != null) {
                // Errors from setup are reported with what 0, because no MediaPlayer error code
                // exists at this point.
                listener.onError(null, 0, 0);
            }
        }
    }

    /**
     * Plays the given sound in the device earpiece.
     * @param callback
     * @param context
     * @param resId the resource ID of a raw (not compressed) resource with the sound data.
     */
    public static void playSoundInEarpiece(final PlaybackListener callback, final Context context, final int resId) {
    	try
    	{
    	    stopPlayback(); // just in case that some audio is already playing
    	    
	        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
	        
	        mediaPlayer = new MediaPlayer();
	        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	        // Closed right after setDataSource; the player keeps its own reference to the
	        // descriptor.
	        afd.close();
	        
        	// The voice call stream, played through the earpiece
        	mediaPlayer.setAudioStreamType(0);

	        // Stream type must be set before prepare, or it has no effect on this player.
	        mediaPlayer.prepare();
	        startPlayback(callback);
    	}
    	catch (Exception e)
    	{
            Bonsai.e("SoundHelper", "playSoundInEarpiece", e);
            if (callback != null) {
    		    callback.onError(null, 0, 0);
            }
    	}
    }
    
    /**
     * Plays the given sound in the device speakers.
     * @param callback
     * @param context
     * @param resId the resource ID of a raw (not compressed) resource with the sound data.
     */
    public static void playSoundInSpeakers(final PlaybackListener callback, final Context context, final int resId) {
    	try
    	{
    	    stopPlayback(); // just in case that some audio is already playing
    	    
    		mediaPlayer = new MediaPlayer();
    		// create() returns a prepared player, so the instance from the line above is discarded
    		// unused. A null result makes startPlayback throw, and that is reported through
    		// onError.
    		mediaPlayer = MediaPlayer.create(context, resId);
	        startPlayback(callback);
    	}
    	catch (Exception e)
    	{
    	    Bonsai.e("SoundHelper", "playSoundInSpeakers", e);
    	    if (callback != null) {
    	        callback.onError(null, 0, 0);
    	    }
    	}
    }
    
    private static void startPlayback(final PlaybackListener callback) {
        // Values above 1.0 act as full volume; this only sets the player gain, not the stream
        // volume.
        mediaPlayer.setVolume(100, 100);
        mediaPlayer.setOnCompletionListener(callback);
        mediaPlayer.setOnErrorListener(callback);
        mediaPlayer.start();
        Bonsai.i("SoundHelper", "playSoundInSpeakers() - start playing..");
    }
    
    /**
     * Immediately stops the playback if there is, just in case that another playback is currently running.
     */
    private static void stopPlayback() {
        if (mediaPlayer != null) {
            // Calling stop on a player that never reached a started or prepared state throws.
            // That is logged and the player is still released.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Bonsai.e("SoundHelper", "stopPlayback", e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    public static void stopSound() {
    	stopPlayback();
    }
    
    /**
     * Is the user ringtone silent?
     * @param context
     */
    public static boolean isSilentRingtone(final Context context) {
    	// A null default ringtone URI is taken to mean the ringtone is set to silent.
    	boolean silent = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE) == null;
    	Bonsai.d("SoundHelper", "isSilentRingtone: " + silent);
    	return silent;
    }
    
    public static int getRingerMode() {
    	return audioManager.getRingerMode();
    }
    
    public static int getRingVolume() {
    	return audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }
    
    public static int getMusicVolume() {
    	return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    
    public static boolean isHeadsetPlugged() {
    	return audioManager.isWiredHeadsetOn();
    }
    
    public static Uri getDefaultRingtoneUri(final Context context) {
    	return RingtoneManager.getValidRingtoneUri(context);
    }
    
    @SuppressWarnings("deprecation")
	public static int getRingerModeCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return audioManager.getRingerMode();
        else
            return audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
    }
    
    public static void setDefaultRingtone(final Context context, final Uri ringtoneUri) {
    	RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
    }
    
    public static void setMaxMusicVolume() {
    	setMusicVolume(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }
    
    public static void setMaxRingVolume() {
    	setRingVolume(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
    }
    
    public static void setRingVolume(int volume) {
    	audioManager.setStreamVolume(AudioManager.STREAM_RING, volume, AudioManager.FLAG_PLAY_SOUND);
    }
    
    public static void setMusicVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }
    
    public static void setRingerMode(int mode) {
    	audioManager.setRingerMode(mode);
    }
    
    @SuppressWarnings("deprecation")
    public static void setRingerModeCompat(int mode) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            audioManager.setRingerMode(mode);
        else
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, mode);
    }

    /**
     * Sets the volume of the given stream and returns its current value {@link #getStreamVolume(int)}
     */
    public static int setRingVolumeAndGet(int streamId, int volume) {
        // The value read back can differ from the one requested, because the system clamps it or
        // the device may refuse changes.
        audioManager.setStreamVolume(streamId, volume, AudioManager.FLAG_PLAY_SOUND);
        return getStreamVolume(streamId);
    }

    public static int getMaxRingVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    public static int getStreamVolume( int streamType) {
        return audioManager.getStreamVolume(streamType);
    }

    public static int getMaxStreamVolume( int streamType) {
        return audioManager.getStreamMaxVolume(streamType);
    }

    public static int getVolumeLevel(int streamType, SetVolumeLevelInput volumeLevel) {
        int lRetVal;
        switch (volumeLevel) {
            case MIN:
                // MIN is 1 rather than 0 so the stream is never muted. MID with a max of 15 gives
                // 15/2+1 = 8.
                lRetVal = 1;
                break;
            case MID:
                lRetVal = (getMaxStreamVolume(streamType) /2) + 1;
                break;
            case MAX:
                lRetVal = getMaxStreamVolume(streamType);
                break;
            default:
                lRetVal = getMaxStreamVolume(streamType);
        }
        return lRetVal;
    }

    /**
     * Completion and error both release the shared player before the subclass callbacks run, so
     * they may start new playback.
     */
    public abstract static class PlaybackListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        @Override
        public final boolean onError(MediaPlayer mp, int what, int extra) {
            stopPlayback();
            onFailed(what);
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }
        
        /**
         * Called when the playback fails.
         * @param what the MediaPlayer.OnErrorListener result
         */
        public abstract void onFailed(int what);
        
        @Override
        public final void onCompletion(MediaPlayer mp) {
            stopPlayback();
            onFinished();
        }
        
        /**
         * Called when the playback ends with no errors.
         */
        public abstract void onFinished();
    }

    /**
     * @return -1 for unknown.
     */
    public static int getVibrationFeedbackMagnitude() {
        int feedbackMagnitude = -1;
        ContentResolver contentResolver = SettingsHelper.resolver;
        try {
            // These keys exist only on some vendor builds. When a key is absent, the -1 default is
            // returned.
            feedbackMagnitude = Settings.System.getInt(contentResolver, "VIB_FEEDBACK_MAGNITUDE");
        }
        catch (Settings.SettingNotFoundException e) {
            Bonsai.e("SoundHelper", "setting not found");
        }
        return feedbackMagnitude;
    }

    /**
     * @return -1 for unknown.
     */
    public static int getVibrationCallMagnitude() {
        int callMagnitude = -1;
        ContentResolver contentResolver = SettingsHelper.resolver;
        try {
            callMagnitude = Settings.System.getInt(contentResolver, "VIB_RECVCALL_MAGNITUDE");
        }
        catch (Settings.SettingNotFoundException e) {
            Bonsai.e("SoundHelper", "setting not found");
        }
        return callMagnitude;
    }

    /**
     * @return -1 for unknown.
     */
    public static int getVibrationNotificationMagnitude() {
        int notificationMagnitude = -1;
        ContentResolver contentResolver = SettingsHelper.resolver;
        try {
            notificationMagnitude = Settings.System.getInt(contentResolver, "VIB_NOTIFICATION_MAGNITUDE");
        }
        catch (Settings.SettingNotFoundException e) {
            Bonsai.e("SoundHelper", "setting not found");
        }
        return notificationMagnitude;
    }

    public static void setVibrationIntensities(int feedbackValue, int callValue, int notificationValue) {
        // On newer android versions the vibration setting is in private settings and can not be changed by settings provider
        if (Build.VERSION.SDK_INT < 23) {
            ContentResolver contentResolver = SettingsHelper.resolver;
            Settings.System.putInt(contentResolver, "VIB_FEEDBACK_MAGNITUDE", feedbackValue);
            Settings.System.putInt(contentResolver, "VIB_RECVCALL_MAGNITUDE", callValue);
            Settings.System.putInt(contentResolver, "VIB_NOTIFICATION_MAGNITUDE", notificationValue);
            Bonsai.d("SoundHelper", "set vibration intensity on all channels to " );
        }
        else {
            Bonsai.d("SoundHelper", "set vibration intensity is in private settings and can not be changed by settings provider");
        }
    }

    public static boolean hasVibrator(final Context context) {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if(vibrator != null) {
                // Before API 11 hasVibrator() does not exist, so a non-null service is taken as
                // proof of a vibrator.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? true : vibrator.hasVibrator();
            }
        }
        return false;
    }
}
