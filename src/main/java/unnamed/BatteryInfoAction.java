/*
 * Collects a snapshot of battery, CPU and sensor details into a BatteryReading and submits it.
 * executeCodeBeforeWait fills most fields synchronously from the power profile, Yosoku battery
 * parameters, BatteryHelper2, the sensor list and the cpu0 time_in_state file, and registers
 * batteryReceiver as its last step. The first battery broadcast fills the remaining fields,
 * unregisters the receiver and submits batteryInfoResults with the reading attached. If the wait
 * expires first, onTimeOut unregisters and submits a new BatteryInfoResults built from whatever
 * the reading holds, while cancel only unregisters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.yosoku.Yosoku;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Action that gets battery information
 */
public class BatteryInfoAction extends ActionNotify<ActionInputsWithTimeout, BatteryInfoResults> {

    final String logTag = "BatteryInfoAction";

    /**
     * Filled in stages by executeCodeBeforeWait and batteryReceiver; both submit paths read it.
     */
    BatteryReading batteryInfo;

    private BatteryInfoResults batteryInfoResults;
    private Yosoku diagnosticsHelper;

    public BatteryInfoAction() {
        batteryInfo = new BatteryReading();
        batteryInfoResults = new BatteryInfoResults();
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        this.actionInputs = new ActionInputsWithTimeout(this.inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        diagnosticsHelper = new Yosoku(DiagnosticsSDK.getContext());
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        // Power profile values are optional: each caught failure is logged and leaves extras and
        // currentAverage unset while the rest of the collection continues.
        try {

            PowerProfileCollection statsReader = new PowerProfileCollection();
            Map<String, Object> profileValues = statsReader.getProfileValues();
            Double powerProfileValue = statsReader.getPowerProfile().getBatteryCapacity();

            batteryInfo.extras = profileValues;
            batteryInfo.currentAverage = powerProfileValue;

        } catch (IllegalAccessException e) {
            Bonsai.e(logTag, "executeCodeBeforeWait", e);
        } catch (ClassNotFoundException e) {
            Bonsai.e(logTag, "executeCodeBeforeWait", e);
        } catch (NoSuchMethodException e) {
            Bonsai.e(logTag, "executeCodeBeforeWait", e);
        } catch (InstantiationException e) {
            Bonsai.e(logTag, "executeCodeBeforeWait", e);
        } catch (InvocationTargetException e) {
            Bonsai.e(logTag, "executeCodeBeforeWait", e);
        } catch (ClassCastException e) {
            // the platform's power profile does not fit the shapes the loader knows
            Bonsai.e(logTag, "executeCodeBeforeWait", e);
        }

        batteryInfo.model = diagnosticsHelper.getBatteryParams().getBatteryModel();
        batteryInfo.technology = BatteryHelper2.getBatteryCurrent();

        // Lower-casing with Locale.ENGLISH keeps the comparison independent of the device locale,
        // for example Turkish casing of I.
        if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("motorola")) {
            String levelString = BatteryHelper2.getChargeCounter();
            if (!TextUtils.isEmpty(levelString)) {
                try {
                    // A number parsed here is kept by batteryReceiver only if it lies in 0..100; a
                    // parse failure leaves level unchanged.
                    batteryInfo.level = Integer.parseInt(levelString);
                } catch (NumberFormatException e) {
                    Bonsai.e(logTag, "executeCodeBeforeWait", e);
                }
            }
        }

        SensorManager manager = (SensorManager) DiagnosticsSDK.getContext().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
        batteryInfo.sensors = sensors;

        final Map<Long, Long> timeInState = new HashMap<>();
        // Each output line is expected as two space-separated numbers, frequency then time, stored
        // in timeInState; a line whose numbers fail to parse is logged and skipped.
        ShellCommand2 stateReader = new ShellCommand2("cat /sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state", null) {
            @Override
            protected boolean onOutputLine(String line) {
                Bonsai.d(logTag, "time: " + line);
                String[] times = line.split(" ");
                try {
                    timeInState.put(Long.parseLong(times[0]), Long.parseLong(times[1]));
                } catch (NumberFormatException ex) {
                    Bonsai.e(logTag, "parseNewLine", ex);
                }

                return false;
            }
        };
        stateReader.run();

        // The map is read right after run returns, so it holds the lines processed by then.
        batteryInfo.sensorTimes = timeInState;
        batteryInfo.count = BatteryHelper2.getCpuCoreCount();
        batteryInfo.elapsedMillis = diagnosticsHelper.getBatteryParams().getCpuMaxFreq();
        batteryInfoResults.enabled = diagnosticsHelper.checkSELinuxPermissions();
        batteryInfo.serial = diagnosticsHelper.getBatteryParams().getBatteryCycle();
        // Registered last, so the receiver's submit comes after all the synchronous collection
        // above.
        DiagnosticsSDK.getContext().registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected Long getTimeEstimation() {
        return 100L;
    }

    @Override
    protected void onTimeOut() {
        Bonsai.i(logTag, "onTimeOut()");

        try {
            // Unregistering throws if onReceive already removed the receiver; submitResults is in
            // the same try, so in that case nothing is submitted here.
            DiagnosticsSDK.getContext().unregisterReceiver(this.batteryReceiver);
            submitResults(new BatteryInfoResults(batteryInfo));
        } catch (Exception ex) {
            Bonsai.e(logTag, "onTimeOut unregister receiver error - " + ex);
        }
    }

    @Override
    protected void cancel() {
        try {
            // A receiver that is already unregistered only produces a log line.
            DiagnosticsSDK.getContext().unregisterReceiver(this.batteryReceiver);
        } catch (Exception ex) {
            Bonsai.e(logTag, "cancel unregister receiver error - " + ex);
        }
    }

    /**
     * Overridden with an empty body, so calls to it from this action do nothing.
     */
    @Override
    protected void generateReportEvent(ActionResults results) {
    }

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bonsai.i(logTag, "onReceive");

            // Keeps a level already set within 0..100 by the manufacturer-specific path; any value
            // outside that range is replaced by the broadcast's level.
            if (batteryInfo.level < 0 || batteryInfo.level > 100) {
                batteryInfo.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            }
            batteryInfo.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryInfo.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            batteryInfo.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            batteryInfo.chargeCounter = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            batteryInfo.capacity = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            batteryInfo.charging = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);

            //we override the status manually ONLY when level reports 100
            if (batteryInfo.level == 100) {
                // Example: level 100 stores BATTERY_STATUS_FULL even if the broadcast reports
                // charging, while level 99 stores EXTRA_STATUS as sent.
                batteryInfo.plugged = BatteryManager.BATTERY_STATUS_FULL;
            } else {
                batteryInfo.plugged = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            }

            batteryInfo.status = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            batteryInfo.health = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, -1);

            try {
                // Unregistering inside onReceive makes this a one-shot read, so only the first
                // broadcast is submitted.
                DiagnosticsSDK.getContext().unregisterReceiver(this);
            } catch (Exception ex) {
                Bonsai.e(logTag, "onReceive unregister receiver error - " + ex);
            }

            // This path submits batteryInfoResults, which also carries the enabled flag set
            // earlier, whereas onTimeOut builds a separate results object.
            batteryInfoResults.profile = batteryInfo;
            submitResults(batteryInfoResults);
        }
    };
}
