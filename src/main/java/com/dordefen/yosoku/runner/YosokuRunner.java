/*
 * Runs a battery measurement. Every start path calls startTask, which starts the wake-lock
 * monitor, creates a main-thread Handler with a TimeoutRunnable, and launches BatteryTask on its
 * own thread. BatteryTask records a first voltage Sample, sleeps sampleDelay, starts one
 * WorkerRunnable per CPU core that hashes random data until stopping is set, and blocks on two
 * latches. stop() runs endTaskAndGetResults, which sets both flags, releases the latches and packs
 * the collected lists into a YosokuRunnerResult, then cancels the timer. Static helpers post
 * battery data or results as JSON.
 */
package com.dordefen.yosoku.runner;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dordefen.yosoku.monitor.Monitor;
import com.dordefen.yosoku.monitor.MonitorGroup;
import com.dordefen.yosoku.events.MonitoredEventsCollection;
import com.dordefen.yosoku.power.PowerStats;
import com.dordefen.yosoku.runner.ext.BatteryParams;
import com.dordefen.yosoku.runner.ext.IServerResultCallback;
import com.dordefen.yosoku.runner.ext.IYosokuRunnerCallback;
import com.dordefen.yosoku.runner.ext.PowerCalculator;
import com.dordefen.yosoku.runner.ext.YosokuRunnerResult;
import com.dordefen.yosoku.sample.Sample;
import com.dordefen.yosoku.utils.BatteryHelper;
import com.dordefen.yosoku.utils.BootTimeHelper;
import com.dordefen.yosoku.utils.DeviceIdHelper;
import com.dordefen.yosoku.utils.Md5Util;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrightnessRunnable;
import unnamed.CpuCoreFileFilter;
import unnamed.SampleTask;
import unnamed.ServerJsonRequest;
import unnamed.StartTask;
import unnamed.TimeoutRunnable;

/**
 * Collects battery voltage samples while keeping the CPU busy, and builds a
 * {@link YosokuRunnerResult} from them.
 */
public class YosokuRunner {
  /**
   * Stored from the constructor; within this class it is read only through getStopCondition.
   */
  public static enum StopCondition {
    TIMEOUT, COUNT, INDEFINITELY
  };

  public YosokuRunner(final Activity activity, final StopCondition stopCondition,
      PowerStats powerProfile) {
    this.activity = activity;
    this.stopping = false;
    this.stopped = false;
    this.sampleCount = 0;
    // Stays -1 until startWithSampleCount sets it.
    this.maxSamples = -1;
    this.count = 0;
    this.stopCondition = stopCondition;
    this.powerProfile = powerProfile;

    // Started in startTask, refreshed in BatteryTask.run and stopped in stop().
    wakeLock = new MonitorGroup(activity.getApplicationContext(), 15);
  }

  private void publishProgress(float progress) {
    // A progress of exactly zero posts nothing; any other value goes to a BrightnessRunnable on
    // the UI thread.
    if (progress != 0) {
      activity.runOnUiThread(new BrightnessRunnable(this, progress));
    }
  }

  public static void uploadBatteryParams(BatteryParams batteryParams, String url,
      IServerResultCallback result) {
    // Any exception while building or sending goes to result.onError instead of the caller.
    try {
      JSONObject jsonBattery = new JSONObject();
      jsonBattery.put("Model", android.os.Build.MODEL);
      jsonBattery.put("Vendor", android.os.Build.MANUFACTURER);
      batteryParams.toJson(jsonBattery);
      new ServerJsonRequest(url, jsonBattery, result).execute();
    } catch (Exception exc) {
      Log.e("YosokuRunner", "exception!");
      result.onError(exc);
    }
  }

  private void scheduleTimers(final IYosokuRunnerCallback callback) {
    // A new Timer replaces the field. With startDelay 5000 and period 60000, StartTask runs once
    // at 5 s and SampleTask at 60 s, 120 s and so on; with startDelay 0 neither is scheduled, even
    // if period is positive.
    timer = new Timer();
    if (startDelay > 0) {
      timer.schedule(new StartTask(this, callback), startDelay);
    }
    if (startDelay > 0 && period > 0) {
      timer.scheduleAtFixedRate(new SampleTask(this, callback), period, period);
    }
  }

  public static void checkResultsWithServer(YosokuRunnerResult runnerResult, String url,
      BatteryParams batteryParams, IServerResultCallback result) {
    try {
      JSONObject jsonResult = runnerResult.toJSON();
      // A null JSON result is reported as a JSONException and no request is made.
      if (jsonResult == null) {
        result.onError(new JSONException("error creating json from runner results!"));
      } else {
        jsonResult.put("Model", Build.MODEL);
        jsonResult.put("Vendor", Build.MANUFACTURER);
        // The device id is hashed together with a fixed suffix, so the raw id is not sent.
        jsonResult.put("HashedDeviceId",
            Md5Util.md5(DeviceIdHelper.getDeviceId() + "examplecorp clients"));
        jsonResult.put("YosokuVersion", 10);
        batteryParams.toJson(jsonResult);
        new ServerJsonRequest(url, jsonResult, result).execute();
      }
    } catch (Exception exc) {
      Log.e("YosokuRunner", "checkResultsWithServer: error!", exc);
      result.onError(exc);
    }
  }

  /**
   * dischargeLatch is made fresh per wait and pauseLatch holds run() open; endTaskAndGetResults
   * counts both down so the thread can finish.
   */
  public class BatteryTask implements Runnable {

    private final String tag = "BatteryTask";
    private CountDownLatch dischargeLatch;
    private CountDownLatch pauseLatch = new CountDownLatch(1);

    private BatteryTask() {
    }

    /**
     * Returns null until waitForDischargeToStart has run.
     */
    public static CountDownLatch getDischargeLatch(BatteryTask task) {
      return task.dischargeLatch;
    }

    private void waitForDischargeToStart() {
      dischargeLatch = new CountDownLatch(1);
      // If stop was already requested, the latch opens up front so the await below returns at
      // once.
      if (stopping) {
        dischargeLatch.countDown();
      }

      // The timeout is re-armed and workers started before waiting, so the load runs while this
      // thread blocks.
      watchVoltageFile();
      stressCpuToWaitForStart();

      try {
        dischargeLatch.await();
        // After the latch opens, one more second passes before run() goes on to pauseLatch.
        Thread.sleep(1000);
      } catch (InterruptedException exc) {
        Log.e(tag, "waitForDischargeToStart: interrupted!", exc);
      }
    }

    private void watchVoltageFile() {
      // Removing before posting keeps repeated calls from stacking posts of timeoutTask; the
      // checks repeat because endTaskAndGetResults sets handler and timeoutTask to null.
      if (YosokuRunner.getHandler(YosokuRunner.this) != null && timeoutTask != null) {
        YosokuRunner.getHandler(YosokuRunner.this).removeCallbacks(timeoutTask);
        Log.d(tag,
            "in watchVoltageFile remove handler"
                + (YosokuRunner.getHandler(YosokuRunner.this) == null ? " null" : " !null"));
      }

      if (YosokuRunner.getHandler(YosokuRunner.this) != null && timeoutTask != null) {
        YosokuRunner.getHandler(YosokuRunner.this).postDelayed(timeoutTask, 1000);

        Log.d(tag,
            "in watchVoltageFile post handler"
                + (YosokuRunner.getHandler(YosokuRunner.this) == null ? " null" : " !null"));
      }
    }

    private void stressCpuToWaitForStart() {
      // One worker per counted core; a count of 0 starts none.
      int cores = getNumCores();
      Log.d(tag, "cpu cores: " + cores);

      try {
        CountDownLatch startSignal = new CountDownLatch(1);

        for (int i = 0; i < cores; i++) {
          final int cpuIndex = i;
          // Threads are neither kept nor joined; each ends only when stopping is set or it throws.
          new Thread(new WorkerRunnable(startSignal, cpuIndex, true)).start();
        }

        // release the worker threads
        startSignal.countDown();
      } catch (Exception exc) {
        Log.d(tag, "stressCpuToWaitForStart: exception!", exc);
      }
    }

    private int getNumCores() {
      // Stays 1 if listing fails: listFiles returns null for an unreadable directory, and the
      // resulting exception is caught below.
      int result = 1;

      try {
        File dir = new File("/sys/devices/system/cpu/");
        File[] files = dir.listFiles(new CpuCoreFileFilter());
        result = files.length;
      } catch (Exception exc) {
        Log.e(tag, "getNumCores: exception!", exc);
      }

      return result;
    }

    @Override
    public void run() {
      Log.d(tag, "start battery task");

      // The first sample pairs the current time with the voltage read now.
      lastSample = new Sample(System.currentTimeMillis(), BatteryHelper.getVoltage(activity));

      wakeLock.refresh();

      publishProgress(1.0F);

      // sampling delay
      try {
        // sampleDelay was set by startTask before this thread started; an interrupt ends the sleep
        // early and run continues.
        Thread.sleep(sampleDelay);
      } catch (InterruptedException exc) {
        Log.e(tag, "thread.sleep interrupted!", exc);
      }

      // If stop() ran during the delay, run returns without starting workers or waiting on
      // latches.
      if (!stopped) {
        waitForDischargeToStart();

        try {
          // Blocks until endTaskAndGetResults counts pauseLatch down.
          pauseLatch.await();
        } catch (InterruptedException exc) {
          Log.e(tag, "countDownLatch.await interrupted!", exc);
        }
      }
    }
  }

  /**
   * Loads one thread with hashing after a shared start signal; waitForStop picks which flag ends
   * the loop.
   */
  class WorkerRunnable implements Runnable {

    /**
     * @param startSignal - Countdown latch to wait signal from parent thread.
     * @param stopAfterSignal - true to run until stopping is requested, false
     *          to run until stopped.
     */
    WorkerRunnable(CountDownLatch startSignal, int cpuIndex, boolean stopAfterSignal) {
      this.startSignal = startSignal;
      this.cpuIndex = cpuIndex;
      this.waitForStop = stopAfterSignal;
    }

    @Override
    public void run() {
      // An interrupt while waiting or a failure while hashing is logged and ends this thread.
      try {
        // wait for the start signal
        startSignal.await();
        runUntilStopped();
      } catch (Exception exc) {
        Log.e(tag, "run: exception!", exc);
      }
    }

    void runUntilStopped() {
      // true loops while stopping is false, false while stopped is false; endTaskAndGetResults
      // sets both.
      if (waitForStop) {
        while (!stopping) {
          stressCpu(64);
        }
      } else {
        while (!stopped) {
          stressCpu(64);
        }
      }
    }

    private void stressCpu(int factor) {
      // Joins factor random 36-character UUIDs, 2304 characters for factor 64, and hashes them
      // with MD5; the digest is never read, so the call only costs CPU time and allocations.
      String inputStr = "";
      for (int i = 0; i < factor; i++) {
        inputStr += UUID.randomUUID().toString();
      }
      MessageDigest digest;
      try {
        digest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
        // A missing MD5 provider escapes as a RuntimeException to run(), which logs it and ends
        // the worker.
        throw new RuntimeException(e);
      }
      digest.update(inputStr.getBytes());
    }

    private final String tag = "WorkerRunnable";
    private final CountDownLatch startSignal;
    private final int cpuIndex;
    private boolean waitForStop = false;
  }

  /**
   * Order matters: the timeout post is cancelled and handler cleared, the flags end every worker
   * loop, the latches let BatteryTask.run return, and only then is the result built.
   */
  private YosokuRunnerResult endTaskAndGetResults() {
    // stop everything

    if (handler != null && timeoutTask != null) {
      handler.removeCallbacks(timeoutTask);
      timeoutTask = null;
      handler = null;
    }

    stopping = true;
    stopped = true;

    if (batteryTask != null && batteryTask.dischargeLatch != null) {
      batteryTask.dischargeLatch.countDown();
    }
    if (batteryTask != null && batteryTask.pauseLatch != null) {
      batteryTask.pauseLatch.countDown();
    }

    YosokuRunnerResult result = new YosokuRunnerResult();

    try {
      // All five removals share one try, so an empty list throws IndexOutOfBoundsException, which
      // is logged, and the lists after it keep their first entry.
      startVoltages.remove(0);
      endVoltages.remove(0);
      timeIntervals.remove(0);
      timestamps.remove(0);
      powerSamples.remove(0);
    } catch (Exception exc) {
      Log.d("YosokuRunner", "endTaskAndGetResults: error!", exc);
    }

    // The result holds these same list objects, not copies.
    result.mStartVoltages = startVoltages;
    result.mEndVoltages = endVoltages;
    result.mTimeInterval = timeIntervals;
    result.mTimestamps = timestamps;
    result.mLastRebootTimestamp = BootTimeHelper.getBootTimeMillis();
    // A null power profile still yields one PowerCalculator per sample, each given null.
    result.mIsPowerProfileAvailable = powerProfile != null;

    List<PowerCalculator> pwc = new ArrayList<PowerCalculator>(powerSamples.size());
    for (MonitoredEventsCollection events : powerSamples) {
      pwc.add(new PowerCalculator(powerProfile, events));
    }
    result.mPowerConsumption = pwc;

    return result;
  }

  private void startTask(long delay, final IYosokuRunnerCallback callback) {
    wakeLock.start();

    // Stored before BatteryTask starts so its run() sleeps for this delay.
    sampleDelay = delay;

    try {
      // Main-looper handler, so timeoutTask runs on the UI thread when posted.
      handler = new Handler(Looper.getMainLooper());
      timeoutTask = new TimeoutRunnable(this, callback);

      batteryTask = new BatteryTask();
      new Thread(batteryTask).start();
    } catch (Exception exc) {
      Log.e("YosokuRunner", "run: exception!", exc);
      // Failures go to the callback and are not rethrown, so startScheduled still schedules
      // timers.
      callback.onRunnerError(exc);
    }
  }

  // Static access
  public static Activity getActivity(YosokuRunner runner) {
    return runner.activity;
  }

  public static Sample setLastSample(YosokuRunner runner, Sample sample) {
    runner.lastSample = sample;
    return runner.lastSample;
  }

  public static Handler getHandler(YosokuRunner runner) {
    return runner.handler;
  }

  public static Monitor getWakeLock(YosokuRunner runner) {
    return runner.wakeLock;
  }

  public static Sample getLastSample(YosokuRunner runner) {
    return runner.lastSample;
  }

  public static ArrayList getStartVoltages(YosokuRunner runner) {
    return runner.startVoltages;
  }

  public static ArrayList getEndVoltages(YosokuRunner runner) {
    return runner.endVoltages;
  }

  public static ArrayList getTimeIntervals(YosokuRunner runner) {
    return runner.timeIntervals;
  }

  public static ArrayList getTimestamps(YosokuRunner runner) {
    return runner.timestamps;
  }

  public static List getPowerSamples(YosokuRunner runner) {
    return runner.powerSamples;
  }

  public static BatteryTask getBatteryTask(YosokuRunner runner) {
    return runner.batteryTask;
  }

  public static StopCondition getStopCondition(YosokuRunner runner) {
    return runner.stopCondition;
  }

  public static int getMaxSamples(YosokuRunner runner) {
    return runner.maxSamples;
  }

  public static int getCount(YosokuRunner runner) {
    return runner.count;
  }

  public static int postIncrementCount(YosokuRunner runner) {
    // Returns count before incrementing: with count 3 it returns 3 and leaves 4.
    return runner.count++;
  }

  public static int incrementSampleCount(YosokuRunner runner) {
    // Returns the value before incrementing, like postIncrementCount.
    return runner.sampleCount++;
  }

  public static long getStartDelay(YosokuRunner runner) {
    return runner.startDelay;
  }

  public static int getSampleCount(YosokuRunner runner) {
    return runner.sampleCount;
  }

  public static long getPeriod(YosokuRunner runner) {
    return runner.period;
  }

  // Description: public methods
  public YosokuRunnerResult stop() {
    // Results are built before the timer is cancelled; cancel does not interrupt a Timer task
    // already running.
    YosokuRunnerResult result = endTaskAndGetResults();

    if (timer != null) {
      timer.cancel();
      timer = null;
    }

    wakeLock.stop();
    return result;
  }

  public void startWithSampleCount(int sampleCount, long sampleDelay,
      IYosokuRunnerCallback callback) {
    // Set before startTask; within this class it is read only through getMaxSamples.
    maxSamples = sampleCount;
    startTask(sampleDelay, callback);
  }

  public void startScheduled(long startDelay, long period, long sampleDelay,
      IYosokuRunnerCallback callback) {
    // Both must be stored before scheduleTimers reads them.
    this.startDelay = startDelay;
    this.period = period;
    startTask(sampleDelay, callback);
    scheduleTimers(callback);
  }

  public void start(long sampleDelay, IYosokuRunnerCallback callback) {
    // No sample limit or timers; maxSamples keeps its last value, -1 by default.
    startTask(sampleDelay, callback);
  }

  // Data
  private final Activity activity;
  /**
   * startDelay and period stay 0 unless startScheduled sets them, which makes scheduleTimers
   * schedule nothing.
   */
  private long startDelay;
  private long period;
  private int sampleCount;
  private int maxSamples;
  private boolean stopped;
  private int count;
  private final StopCondition stopCondition;
  private BatteryTask batteryTask;

  private final Monitor wakeLock;
  private ArrayList<Double> startVoltages = new ArrayList<Double>();
  private ArrayList<Double> endVoltages = new ArrayList<Double>();
  private ArrayList<Long> timeIntervals = new ArrayList<Long>();
  private ArrayList<Long> timestamps = new ArrayList<Long>();
  private List<MonitoredEventsCollection> powerSamples = new ArrayList<MonitoredEventsCollection>();
  private Sample lastSample;
  /**
   * Milliseconds; every start path overwrites it through startTask.
   */
  private long sampleDelay = 30000;
  private Handler handler;
  /**
   * Null until startTask and again after endTaskAndGetResults.
   */
  private Runnable timeoutTask = null;
  /**
   * Volatile because worker threads read it in tight loops while another thread sets it in
   * endTaskAndGetResults.
   */
  public volatile boolean stopping = false;
  private Timer timer;
  private final PowerStats powerProfile;
}
