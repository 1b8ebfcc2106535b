/*
 * Takes a snapshot of the device audio state: speakerphone and wired-headset flags, the current
 * and maximum volume of seven streams, ringer and do-not-disturb modes, and vibrator presence.
 * performAction queries AudioManager directly and SoundHelper for the rest. It fills one
 * AudioStateResults and hands it to the base Action through actionResults.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;

public class AudioStateAction extends Action<Object, AudioStateResults> {

    public AudioStateAction() {

    }

    @Override
    public void performAction() {
        AudioManager audioManager = (AudioManager) DiagnosticsSDK.getContext().getSystemService(Context.AUDIO_SERVICE);
        AudioStateResults audioStateResult = new AudioStateResults();

        audioStateResult.speakerphoneOn = audioManager.isSpeakerphoneOn();
        audioStateResult.wiredHeadsetOn = audioManager.isWiredHeadsetOn();

        // Each of the seven streams gets both a maximum and a current level, so no volume field
        // keeps its -1 default after this method runs.
        audioStateResult.alarmMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        audioStateResult.dtmfMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF);
        audioStateResult.musicMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioStateResult.notificationMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        audioStateResult.ringMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        audioStateResult.systemMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        audioStateResult.voiceCallMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        audioStateResult.alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        audioStateResult.dtmfVolume = audioManager.getStreamVolume(AudioManager.STREAM_DTMF);
        audioStateResult.musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioStateResult.notificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        audioStateResult.ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        audioStateResult.systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        audioStateResult.voiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

        audioStateResult.doNotDisturbOn = SoundHelper.isSilentRingtone(DiagnosticsSDK.getContext());

        // The ringer mode is flattened to a string: silent and vibrate both give "on", and normal
        // gives "off". Any other value leaves the empty default, which AudioStateResults reports
        // as an error.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                audioStateResult.ringerMode = "on";
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                audioStateResult.ringerMode = "on";
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                audioStateResult.ringerMode = "off";
                break;
        }
        // The compatibility code from SoundHelper maps 0, 1 and 2 to "off", "on" and "onlySilent".
        // Any other value leaves dndMode empty, and the output for it is flagged as an error.
        switch (SoundHelper.getRingerModeCompat()) {
            case 0:
                audioStateResult.dndMode = "off";
                break;
            case 1:
                audioStateResult.dndMode = "on";
                break;
            case 2:
                audioStateResult.dndMode = "onlySilent";
                break;
        }

        audioStateResult.vibrateOn = SoundHelper.hasVibrator(DiagnosticsSDK.getContext());

        // The result is assigned only after every field has been filled.
        actionResults = audioStateResult;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected Long getTimeEstimation() {
        return 100l;
    }
}
