package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioEarpieceInputs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sound tests as the SDK runs them, each with its epilogue: the clip plays to its end (a 100 ms clip for the
 * media player), the user says they heard it, and the result JSON reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundScreensTest {

    @Before
    public void shortClips() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Lets the clip play out (or the screen's timer run), then answers yes in the epilogue. */
    private static JSONObject playAndAccept(ScreenRun run, Activity screen, String test) throws Exception {
        for (int i = 0; i < 100 && screen.findViewById(R.id.result_recommend_action_button_yes) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        screen.findViewById(R.id.result_recommend_action_button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject json = run.result().getJSONObject(test);
        assertEquals("true", json.getString("hasUserAccepted"));
        return json;
    }

    @Test
    public void earpiecePlaysTheClip() throws Exception {
        ScreenRun run = ScreenRun.start(5600, ActionFlags.SHOW_EPILOGUE);
        Activity screen = run.screen(AudioEarpieceActionActivityHolder.class);
        assertEquals("true", playAndAccept(run, screen, "checkEarpiece").getString("playing"));
    }

    @Test
    public void earpieceInputSetToFalseTurnsTheDefaultOff() throws Exception {
        ScreenRun run = ScreenRun.start(5600, ActionFlags.SHOW_EPILOGUE, "56001", "false");
        Activity screen = run.screen(AudioEarpieceActionActivityHolder.class);
        AudioEarpieceInputs inputs = screen.getIntent().getParcelableExtra("AudioEarpieceInputs");
        assertFalse(inputs.earpieceEnabled);
        playAndAccept(run, screen, "checkEarpiece");
    }

    @Test
    public void aPlayerErrorIsReportedNotPlaying() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(100, 0);
            broken.scheduleErrorAtOffset(10, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return broken;
        });
        ScreenRun run = ScreenRun.start(710, ActionFlags.SHOW_EPILOGUE);
        Activity screen = run.screen(AudioInExternalSpeakerActionActivityHolder.class);
        assertEquals("false", playAndAccept(run, screen, "checkMedia").getString("playing"));
    }

    @Test
    public void loudspeakerPlaysTheClip() throws Exception {
        ScreenRun run = ScreenRun.start(710, ActionFlags.SHOW_EPILOGUE);
        Activity screen = run.screen(AudioInExternalSpeakerActionActivityHolder.class);
        assertEquals("true", playAndAccept(run, screen, "checkMedia").getString("playing"));
    }

    @Test
    public void headsetPluggedInPlaysTheClip() throws Exception {
        ScreenRun run = ScreenRun.start(320, ActionFlags.SHOW_EPILOGUE);
        Activity screen = run.screen(AudioInHeadsetActionActivityHolder.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertEquals("true", playAndAccept(run, screen, "checkHeadset").getString("playing"));
    }

    @Test
    public void headsetDeniedInThePrologueIsCanceled() throws Exception {
        ScreenRun run = ScreenRun.start(320, ActionFlags.SHOW_PROLOGUE);
        run.screen(AudioInHeadsetActionActivityHolder.class).findViewById(R.id.result_recommend_action_button_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("action_canceled", run.error());
    }

    @Test
    public void microphoneRecordsAndPlaysBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ScreenRun run = ScreenRun.start(330, ActionFlags.SHOW_EPILOGUE, "3303", "1");
        Activity screen = run.screen(AudioRecordActionActivityHolder.class);
        JSONObject json = playAndAccept(run, screen, "checkMicrophoneSpeaker");
        assertEquals("true", json.getString("recording"));
        assertEquals("true", json.getString("playing"));
    }

    @Test
    public void ringerRingsUntilItsTime() throws Exception {
        ScreenRun run = ScreenRun.start(310, ActionFlags.SHOW_EPILOGUE, "0", "300");
        Activity screen = run.screen(RingerActionActivityHolder.class);
        assertEquals("true", playAndAccept(run, screen, "checkRinger").getString("ringing"));
    }
}
