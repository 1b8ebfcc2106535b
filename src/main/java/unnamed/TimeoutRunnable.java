package unnamed;

import android.os.Handler;
import android.util.Log;

import com.dordefen.yosoku.runner.YosokuRunner;
import com.dordefen.yosoku.runner.ext.IYosokuRunnerCallback;
import com.dordefen.yosoku.sample.Sample;
import com.dordefen.yosoku.utils.BatteryHelper;

import java.util.concurrent.CountDownLatch;

/**
 * Polls the battery voltage every second on the main looper. Each change releases the discharge
 * wait and records one sample (start and end voltage, interval, timestamp, monitored power
 * events); with StopCondition.COUNT the run ends after the maximum number of samples.
 */
public class TimeoutRunnable implements Runnable {

    private static final long POLL_MS = 1000;

    private final YosokuRunner runner;
    private final IYosokuRunnerCallback callback;

    public TimeoutRunnable(YosokuRunner runner, IYosokuRunnerCallback callback) {
        this.runner = runner;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            double voltage = BatteryHelper.getVoltage(YosokuRunner.getActivity(runner));
            Sample last = YosokuRunner.getLastSample(runner);
            if (last != null && voltage != last.getValue()) {
                long now = System.currentTimeMillis();
                CountDownLatch discharge = YosokuRunner.BatteryTask.getDischargeLatch(YosokuRunner.getBatteryTask(runner));
                if (discharge != null) {
                    discharge.countDown();
                }
                YosokuRunner.getStartVoltages(runner).add(last.getValue());
                YosokuRunner.getEndVoltages(runner).add(voltage);
                YosokuRunner.getTimeIntervals(runner).add(now - last.getTimestamp());
                YosokuRunner.getTimestamps(runner).add(now);
                YosokuRunner.getPowerSamples(runner).add(YosokuRunner.getWakeLock(runner).collect());
                YosokuRunner.getWakeLock(runner).refresh();
                YosokuRunner.setLastSample(runner, new Sample(now, voltage));
                YosokuRunner.incrementSampleCount(runner);
                if (YosokuRunner.getStopCondition(runner) == YosokuRunner.StopCondition.COUNT
                        && YosokuRunner.getSampleCount(runner) >= YosokuRunner.getMaxSamples(runner)) {
                    callback.onRunnerEnd(runner.stop());
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("YosokuRunner", "TimeoutRunnable: error!", e);
            callback.onRunnerError(e);
            return;
        }
        Handler handler = YosokuRunner.getHandler(runner);
        if (handler != null && !runner.stopping) {
            handler.postDelayed(this, POLL_MS);
        }
    }
}
