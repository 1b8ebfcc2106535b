package unnamed;

import android.app.AlarmManager;
import android.content.Context;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;

/**
 * Get alarm clock (id 10060): the time of the next alarm the user has set, -1 when none is.
 */
public class WifiProbeRequestsAction extends Action<Object, AlarmClockResults> {

    @Override
    protected void performAction() {
        AlarmClockResults results = new AlarmClockResults();
        AlarmManager alarmManager = (AlarmManager) DiagnosticsSDK.getContext().getSystemService(Context.ALARM_SERVICE);
        AlarmManager.AlarmClockInfo next = alarmManager.getNextAlarmClock();
        if (next != null) {
            results.alarmTime = next.getTriggerTime();
        }
        actionResults = results;
    }

    @Override
    protected void onCancel() {
    }
}
