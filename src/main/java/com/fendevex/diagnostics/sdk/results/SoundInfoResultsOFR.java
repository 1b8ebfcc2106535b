/*
 * Turns an audio-state snapshot into nineteen entries in a fixed order and nests them under
 * "soundInfo". The entries are seven per-stream maximum volumes ("…Scale"), the same seven current
 * volumes ("…Level"), three on/off states, and two mode strings. Numeric entries are flagged when
 * their value is -1, and string entries when they are null or empty. The boolean entries are never
 * flagged. analyzedResult builds the list, and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioStateResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class SoundInfoResultsOFR extends BaseResultOFR {
    AudioStateResults data;
    public SoundInfoResultsOFR(AudioStateResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Capacity 19 matches the number of entries added below.
        analyzedResults = new ArrayList<>(19);
        JsonField alarmScale = new JsonField("alarmScale");
        // A maximum of -1 is written as "-1" with the flag raised, and any other number, such as
        // 7, is written unflagged.
        alarmScale.setValue(String.valueOf(data.alarmMaxVolume));
        alarmScale.setFlag(data.alarmMaxVolume == -1);
        analyzedResults.add(alarmScale);

        JsonField dtmfScale = new JsonField("dtmfScale");
        dtmfScale.setValue(String.valueOf(data.dtmfMaxVolume));
        dtmfScale.setFlag(data.dtmfMaxVolume == -1);
        analyzedResults.add(dtmfScale);

        JsonField mediaScale = new JsonField("mediaScale");
        mediaScale.setValue(String.valueOf(data.musicMaxVolume));
        mediaScale.setFlag(data.musicMaxVolume == -1);
        analyzedResults.add(mediaScale);

        JsonField notificationScale = new JsonField("notificationScale");
        notificationScale.setValue(String.valueOf(data.notificationMaxVolume));
        notificationScale.setFlag(data.notificationMaxVolume == -1);
        analyzedResults.add(notificationScale);

        JsonField ringScale = new JsonField("ringScale");
        ringScale.setValue(String.valueOf(data.ringMaxVolume));
        ringScale.setFlag(data.ringMaxVolume == -1);
        analyzedResults.add(ringScale);

        JsonField voiceScale = new JsonField("voiceScale");
        voiceScale.setValue(String.valueOf(data.voiceCallMaxVolume));
        voiceScale.setFlag(data.voiceCallMaxVolume == -1);
        analyzedResults.add(voiceScale);

        JsonField systemScale = new JsonField("systemScale");
        systemScale.setValue(String.valueOf(data.systemMaxVolume));
        systemScale.setFlag(data.systemMaxVolume == -1);
        analyzedResults.add(systemScale);

        // The current levels follow the same rule as the maxima: -1 is flagged and every other
        // value passes.
        JsonField alarmLevel = new JsonField("alarmLevel");
        alarmLevel.setValue(String.valueOf(data.alarmVolume));
        alarmLevel.setFlag(data.alarmVolume == -1);
        analyzedResults.add(alarmLevel);

        JsonField dtmfLevel = new JsonField("dtmfLevel");
        dtmfLevel.setValue(String.valueOf(data.dtmfVolume));
        dtmfLevel.setFlag(data.dtmfVolume == -1);
        analyzedResults.add(dtmfLevel);

        JsonField mediaLevel = new JsonField("mediaLevel");
        mediaLevel.setValue(String.valueOf(data.musicVolume));
        mediaLevel.setFlag(data.musicVolume == -1);
        analyzedResults.add(mediaLevel);

        JsonField notificationLevel = new JsonField("notificationLevel");
        notificationLevel.setValue(String.valueOf(data.notificationVolume));
        notificationLevel.setFlag(data.notificationVolume == -1);
        analyzedResults.add(notificationLevel);

        JsonField ringLevel = new JsonField("ringLevel");
        ringLevel.setValue(String.valueOf(data.ringVolume));
        ringLevel.setFlag(data.ringVolume == -1);
        analyzedResults.add(ringLevel);

        JsonField voiceLevel = new JsonField("voiceLevel");
        voiceLevel.setValue(String.valueOf(data.voiceCallVolume));
        voiceLevel.setFlag(data.voiceCallVolume == -1);
        analyzedResults.add(voiceLevel);

        JsonField systemLevel = new JsonField("systemLevel");
        systemLevel.setValue(String.valueOf(data.systemVolume));
        systemLevel.setFlag(data.systemVolume == -1);
        analyzedResults.add(systemLevel);
        JsonField speakers = new JsonField("speakers");
        // The three boolean entries are stored as "true"/"false" and never flagged.
        speakers.setValue(String.valueOf(data.speakerphoneOn));
        analyzedResults.add(speakers);

        JsonField headset = new JsonField("headset");
        headset.setValue(String.valueOf(data.wiredHeadsetOn));
        analyzedResults.add(headset);

        JsonField silentRingtone = new JsonField("silentRingtone");
        // silentRingtone takes its value from doNotDisturbOn.
        silentRingtone.setValue(String.valueOf(data.doNotDisturbOn));
        analyzedResults.add(silentRingtone);

        JsonField silentMode = new JsonField("silentMode");
        // silentMode takes the ringerMode string as is, which may be null.
        silentMode.setValue(data.ringerMode);
        // Flagged when ringerMode is null or empty.
        silentMode.setFlag(TextUtils.isEmpty(data.ringerMode));
        analyzedResults.add(silentMode);

        JsonField vibrateSetting = new JsonField("vibrateSetting");
        // vibrateSetting takes its value from dndMode and is flagged when that is null or empty.
        vibrateSetting.setValue(data.dndMode);
        vibrateSetting.setFlag(TextUtils.isEmpty(data.dndMode));
        analyzedResults.add(vibrateSetting);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("soundInfo", jsonEntries);
    }

}
