/*
 * Declares the WRITE_SETTINGS permission. In performAction it resets the default ringtone, sets
 * the ring volume to maximum and puts the ringer in normal mode, all through SoundHelper. It then
 * checks whether the ringtone reads as silent and stores the negation of that check.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;

public class WriteSettingsAction extends Action<Object, WriteSettingsResults> {

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_SETTINGS};
    }

    @Override
    public void performAction() {
        WriteSettingsResults writeSettingsResults = new WriteSettingsResults();
        Context context = DiagnosticsSDK.getContext();
        Uri defaultUri = SoundHelper.getDefaultRingtoneUri(context);
        SoundHelper.setDefaultRingtone(context, defaultUri);
        SoundHelper.setMaxRingVolume();
        SoundHelper.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Example: permissionDenied is true when isSilentRingtone returns false after the changes,
        // and false when it returns true.
        writeSettingsResults.permissionDenied = !SoundHelper.isSilentRingtone(context);
        actionResults = writeSettingsResults;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void generateReportEvent(ActionResults results) {

    }
}
