package unnamed;

import android.content.Intent;
import android.provider.AlarmClock;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.api.inputs.SetAlarmClockFormatInput;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

import java.util.Calendar;

/**
 * Set alarm clock (id 10070): asks the clock app for an alarm at the given hour (100700) and
 * minute (100701) in the given format (100702, SetAlarmClockFormatInput's ordinal), and reports
 * the time in ms that the alarm goes off next.
 */
public class SoundSettingsAction extends Action<Object, AlarmClockInfo> {

    private int hourOfDay;
    private int minute;

    @Override
    protected String[] getPermissions() {
        return new String[]{"com.android.alarm.permission.SET_ALARM"};
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        String hour = inputValues.getRawValue("100700");
        String minutes = inputValues.getRawValue("100701");
        String format = inputValues.getRawValue("100702");
        InputValidator.checkInteger(hour);
        InputValidator.checkInteger(minutes);
        InputValidator.checkInteger(format);
        int type = Integer.parseInt(format);
        if (type < 0 || type >= SetAlarmClockFormatInput.values().length) {
            throw new ParsingActionInputException();
        }
        hourOfDay = Integer.parseInt(hour);
        minute = Integer.parseInt(minutes);
        SetAlarmClockFormatInput clockType = SetAlarmClockFormatInput.getType(type);
        boolean is24h = clockType == SetAlarmClockFormatInput.TYPE_24H;
        if ((is24h && (hourOfDay < 0 || hourOfDay > 23)) || (!is24h && (hourOfDay < 1 || hourOfDay > 12))
                || minute < 0 || minute > 59) {
            throw new ParsingActionInputException();
        }
        if (!is24h) {
            hourOfDay = hourOfDay % 12 + (clockType == SetAlarmClockFormatInput.TYPE_12H_PM ? 12 : 0);
        }
    }

    @Override
    protected void performAction() {
        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
        intent.putExtra(AlarmClock.EXTRA_HOUR, hourOfDay);
        intent.putExtra(AlarmClock.EXTRA_MINUTES, minute);
        intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DiagnosticsSDK.getContext().startActivity(intent);

        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.HOUR_OF_DAY, hourOfDay);
        alarm.set(Calendar.MINUTE, minute);
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);
        if (alarm.getTimeInMillis() <= System.currentTimeMillis()) {
            alarm.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmClockInfo results = new AlarmClockInfo();
        results.scheduledAlarmTime = alarm.getTimeInMillis();
        actionResults = results;
    }

    @Override
    protected void onCancel() {
    }
}
