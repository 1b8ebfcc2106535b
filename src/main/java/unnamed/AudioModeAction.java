/*
 * Forces the ringer into normal mode at maximum ring volume, then reports whether the mode change
 * took effect. performAction saves the previous mode and applies both settings through
 * SoundHelper. It then reads the mode back and stores an AudioModeResults in actionResults for the
 * base Action to collect.
 */
package unnamed;

import android.media.AudioManager;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;

public class AudioModeAction extends Action<Object, AudioModeResults> {

    private int savedMode;

    @Override
    protected void onCancel() {
    }

    @Override
    public void performAction() {
        AudioModeResults actionResults = new AudioModeResults();
        savedMode = SoundHelper.getRingerMode();
        SoundHelper.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SoundHelper.setMaxRingVolume();
        // The mode is read back rather than assumed, so a change the system refused is reported as
        // false.
        actionResults.modeMatched = SoundHelper.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        this.actionResults = actionResults;
    }

    @Override
    protected void generateReportEvent(ActionResults results) {

    }

    @Override
    protected Long getTimeEstimation() {
        return 500l;
    }
}
