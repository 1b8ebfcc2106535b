/*
 * Holds the audio snapshot taken by AudioStateAction and converts it into the SDK's output set.
 * Every volume field starts at -1 and each string field starts empty, so buildOutputs can mark an
 * output as an error when its value was never filled in. The four reported booleans have no such
 * marker and are sent as plain text. getOutputValues simply delegates to buildOutputs.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;

import java.util.HashSet;
import java.util.Set;

public class AudioStateResults extends ActionResults {

    /**
     * -1 is the not-read sentinel, and buildOutputs treats exactly -1 as an error for each of
     * these maxima.
     */
    public int alarmMaxVolume = -1;
    public int dtmfMaxVolume = -1;
    public int notificationMaxVolume = -1;
    public int musicMaxVolume = -1;
    public int ringMaxVolume = -1;
    public int systemMaxVolume = -1;
    public int voiceCallMaxVolume = -1;

    /**
     * Same -1 sentinel as the maxima; a stream read at level 0 is a valid value and is not
     * flagged.
     */
    public int alarmVolume = -1;
    public int dtmfVolume = -1;
    public int musicVolume = -1;
    public int notificationVolume = -1;
    public int ringVolume = -1;
    public int voiceCallVolume = -1;
    public int systemVolume = -1;

    public boolean speakerphoneOn = false;
    public boolean wiredHeadsetOn = false;
    @SuppressWarnings("unused")
    public boolean unusedFlag = false;

    public boolean doNotDisturbOn = false;
    /**
     * Empty by default; buildOutputs flags the output as an error when it is still null or empty.
     */
    public String ringerMode = "";
    public String dndMode = "";
    public boolean vibrateOn = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    /**
     * Builds one ActionOutput per reported field, 20 in all, with ids 2300 to 2319. Each is keyed
     * by its own id, so the set's iteration order carries no meaning.
     */
    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> actionOutputSet = new HashSet<>();
        ActionOutput alarmMaxVolumeOutput = new ActionOutput(2300, String.valueOf(this.alarmMaxVolume));
        // Example: an alarm maximum of 7 gives value "7" with no error; a field left at -1 gives
        // value "-1" with the error flag set.
        alarmMaxVolumeOutput.setIsError(this.alarmMaxVolume == -1);
        actionOutputSet.add(alarmMaxVolumeOutput);
        ActionOutput dtmfMaxVolumeOutput = new ActionOutput(2301, String.valueOf(this.dtmfMaxVolume));
        dtmfMaxVolumeOutput.setIsError(this.dtmfMaxVolume == -1);
        actionOutputSet.add(dtmfMaxVolumeOutput);
        ActionOutput musicMaxVolumeOutput = new ActionOutput(2302, String.valueOf(this.musicMaxVolume));
        musicMaxVolumeOutput.setIsError(this.musicMaxVolume == -1);
        actionOutputSet.add(musicMaxVolumeOutput);
        ActionOutput notificationMaxVolumeOutput = new ActionOutput(2303, String.valueOf(this.notificationMaxVolume));
        notificationMaxVolumeOutput.setIsError(this.notificationMaxVolume == -1);
        actionOutputSet.add(notificationMaxVolumeOutput);
        ActionOutput ringMaxVolumeOutput = new ActionOutput(2304, String.valueOf(this.ringMaxVolume));
        ringMaxVolumeOutput.setIsError(this.ringMaxVolume == -1);
        actionOutputSet.add(ringMaxVolumeOutput);
        // Ids do not follow field order here: system maximum takes 2306 while voice-call maximum
        // takes 2305, and the current levels swap the same way with 2313 and 2312. A consumer must
        // match outputs by id, not by position.
        ActionOutput systemMaxVolumeOutput = new ActionOutput(2306, String.valueOf(this.systemMaxVolume));
        systemMaxVolumeOutput.setIsError(this.systemMaxVolume == -1);
        actionOutputSet.add(systemMaxVolumeOutput);
        ActionOutput voiceCallMaxVolumeOutput = new ActionOutput(2305, String.valueOf(this.voiceCallMaxVolume));
        voiceCallMaxVolumeOutput.setIsError(this.voiceCallMaxVolume == -1);
        actionOutputSet.add(voiceCallMaxVolumeOutput);

        ActionOutput alarmVolumeOutput = new ActionOutput(2307, String.valueOf(this.alarmVolume));
        alarmVolumeOutput.setIsError(this.alarmVolume == -1);
        actionOutputSet.add(alarmVolumeOutput);
        ActionOutput dtmfVolumeOutput = new ActionOutput(2308, String.valueOf(this.dtmfVolume));
        dtmfVolumeOutput.setIsError(this.dtmfVolume == -1);
        actionOutputSet.add(dtmfVolumeOutput);
        ActionOutput musicVolumeOutput = new ActionOutput(2309, String.valueOf(this.musicVolume));
        musicVolumeOutput.setIsError(this.musicVolume == -1);
        actionOutputSet.add(musicVolumeOutput);
        ActionOutput notificationVolumeOutput = new ActionOutput(2310, String.valueOf(this.notificationVolume));
        notificationVolumeOutput.setIsError(this.notificationVolume == -1);
        actionOutputSet.add(notificationVolumeOutput);
        ActionOutput ringVolumeOutput = new ActionOutput(2311, String.valueOf(this.ringVolume));
        ringVolumeOutput.setIsError(this.ringVolume == -1);
        actionOutputSet.add(ringVolumeOutput);
        ActionOutput systemVolumeOutput = new ActionOutput(2313, String.valueOf(this.systemVolume));
        systemVolumeOutput.setIsError(this.systemVolume == -1);
        actionOutputSet.add(systemVolumeOutput);
        ActionOutput voiceCallVolumeOutput = new ActionOutput(2312, String.valueOf(this.voiceCallVolume));
        voiceCallVolumeOutput.setIsError(this.voiceCallVolume == -1);
        actionOutputSet.add(voiceCallVolumeOutput);

        // These booleans carry no error flag, because false is both their default and a legitimate
        // reading.
        actionOutputSet.add(new ActionOutput(2314, Boolean.toString(speakerphoneOn)));
        actionOutputSet.add(new ActionOutput(2315, Boolean.toString(wiredHeadsetOn)));

        actionOutputSet.add(new ActionOutput(2316, Boolean.toString(doNotDisturbOn)));
        ActionOutput ringerModeOutput = new ActionOutput(2317, this.ringerMode);
        // A null or empty string is flagged as an error, but the value is still passed through as
        // it is.
        ringerModeOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(this.ringerMode));
        actionOutputSet.add(ringerModeOutput);
        ActionOutput dndModeOutput = new ActionOutput(2318, this.dndMode);
        dndModeOutput.setIsError(StringsUtil.getInstance().isNullOrEmpty(this.dndMode));
        actionOutputSet.add(dndModeOutput);
        actionOutputSet.add(new ActionOutput(2319, Boolean.toString(vibrateOn)));
        return actionOutputSet;
    }
}
