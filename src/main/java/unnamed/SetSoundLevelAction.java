/*
 * Sets the volume of one chosen audio stream to a requested level and reports the level that
 * resulted. SetSoundLevelInputs parses the stream name and the level. performAction gets the
 * Android stream constant and a setter label from the nested StreamType enum. It applies the level
 * with SoundHelper.setRingVolumeAndGet and stores the returned level in SetSoundLevelResults.
 */
package unnamed;

import android.media.AudioManager;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class SetSoundLevelAction extends Action<SetSoundLevelInputs, SetSoundLevelResults> {

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new SetSoundLevelInputs(inputValues);
    }

    @Override
    public void performAction() {

        SetSoundLevelResults actionResults = new SetSoundLevelResults();
        actionResults.setterMethod = actionInputs.streamType.getSetterMethod();
        // The stored level is whatever SoundHelper returns after the change, not the requested
        // value. SetSoundLevelResults treats -1 as failure.
        actionResults.resultLevel =
                SoundHelper.setRingVolumeAndGet(actionInputs.streamType.getStreamType(), actionInputs.level);
        this.actionResults = actionResults;

    }

    @Override
    protected void generateReportEvent(ActionResults results) {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected Long getTimeEstimation() {
        return 500l;
    }

    /**
     * Maps each accepted input name to an AudioManager stream constant and a setter label.
     * fromName matches against the name field, not the enum constant.
     */
    public static enum StreamType {
        RINGER("RINGER", AudioManager.STREAM_RING, "setRingerVolumeLevel"),
        SYSTEM("SYSTEM", AudioManager.STREAM_SYSTEM, "setSystemVolumeLevel"),
        ALARM("ALARM", AudioManager.STREAM_ALARM, "setAlarmVolumeLevel"),
        NOTIFICATION("NOTIFICATION", AudioManager.STREAM_NOTIFICATION, "setNotificationVolumeLevel"),
        VOICE_CALL("VOICE_CALL", AudioManager.STREAM_VOICE_CALL, "setVoiceVolumeLevel"),
        DTMF("DTMF", AudioManager.STREAM_DTMF, "setKeyTonesVolumeLevel"),
        MUSIC("MUSIC", AudioManager.STREAM_MUSIC, "setMediaVolumeLevel");

        private final String name;
        private final int streamType;
        private final String setterMethod;

        StreamType(String name, int streamType, String setterMethod) {
            this.name = name;
            this.streamType = streamType;
            this.setterMethod = setterMethod;
        }

        public int getStreamType() {
            return streamType;
        }

        public String getName() {
            return this.name;
        }

        public String getSetterMethod() {
            return setterMethod;
        }

        /**
         * Matching ignores case, so "music" and "MUSIC" both give MUSIC. An unknown name or null
         * returns null, which SetSoundLevelInputs turns into a parse failure.
         */
        public static StreamType fromName(final String streamTypeName) {

            for (StreamType streamType : StreamType.values()) {
                if (streamType.getName().equalsIgnoreCase(streamTypeName)) {
                    return streamType;
                }
            }
            return null;
        }
    }

}
