/*
 * Runs a timed battery-health measurement and reports a BatteryHealthResults to the listener
 * supplied by the base class. Inputs and results live in static fields set from newInstance and
 * onCreate, so every instance shares them. On the first resume a runner starts and its ticks write
 * a mm:ss countdown into the progress text. When the runner ends, the animation stops and the
 * result is either sent to a server for a good, fair, bad or unknown verdict or reported directly.
 * Runner end, server response, errors and the timer can each report, and the lock-guarded
 * analysisDone flag makes later guarded callers skip once one report has gone through.
 */
package com.fendevex.diagnostics.sdk.activities.action.battery;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseFragmentActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.battery.BatteryHealthInputs;
import com.fendevex.diagnostics.sdk.businessComponents.action.battery.BatteryHealthResults;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.hidoki.HidokiBaseResponse;
import com.dordefen.yosoku.Yosoku;
import com.dordefen.yosoku.runner.ext.IServerResultCallback;
import com.dordefen.yosoku.runner.ext.IYosokuRunnerCallback;
import com.dordefen.yosoku.runner.ext.YosokuRunnerResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryHealthActionFragmentScreen extends BaseFragmentActionUI<BatteryHealthResults> {

  public static BatteryHealthInputs sharedInputs;
  /**
   * Static, so every instance shares it. newInstance replaces this default with whatever results
   * it is given, including null.
   */
  public static BatteryHealthResults sharedResults = new BatteryHealthResults();
  LottieAnimationView animationView;
  LottieAnimationView lowLevelAnimationView;

  private long extraTimeMs = 10000;
  private final long tickIntervalMs = 1000;
  private final String healthKey = "BatteryHealth";
  private final String goodLabel = "Good";
  private final String fairLabel = "Fair";
  private final String badLabel = "Bad";
  private final String unknownLabel = "Unknown";
  public volatile boolean isRunning = false;
  public volatile boolean isStopped = false;

  public boolean useServerCheck = false;

  private Yosoku yosoku;
  private YosokuRunnerResult runnerResult;

  private final Object lock = new Object();

  private TextView progressText;
  protected ViewGroup contentView;

  public boolean analysisDone = false;

  /**
   * Results go to the static field at once, while inputs travel in the argument bundle and reach
   * sharedInputs only in onCreate.
   */
  public static BatteryHealthActionFragmentScreen newInstance(BatteryHealthInputs inputs, BatteryHealthResults results) {
    sharedResults = results;
    BatteryHealthActionFragmentScreen fragment = new BatteryHealthActionFragmentScreen();

    Bundle args = new Bundle();
    args.putParcelable("BatteryHealthInputs", inputs);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    yosoku = new Yosoku(getContext().getApplicationContext());
    sharedInputs = getArguments().getParcelable("BatteryHealthInputs");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bonsai.d("BatteryHealthActionFragmentScreen", "onCreateView");
    rootView = createView();

    return rootView;
  }

  private View createView() {
    contentView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.celle__layout_battery_test_percent_fragment, null);

    progressText = contentView.findViewById(R.id.text_progress);
    animationView = contentView.findViewById(R.id.animation_view);
    lowLevelAnimationView = contentView.findViewById(R.id.animation_view_low_lvl);

    // Below API 18 the main animation view is hidden and the same asset plays in the low-level
    // view instead. stopAnimations repeats this check so it cancels whichever view is playing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      animationView.setAnimation("Sivuvator_Inverted_QA_10.json");
      animationView.loop(true);
      animationView.playAnimation();
    } else {
      animationView.setVisibility(View.INVISIBLE);
      lowLevelAnimationView.setVisibility(View.VISIBLE);
      lowLevelAnimationView.setAnimation("Sivuvator_Inverted_QA_10.json");
      lowLevelAnimationView.loop(true);
      lowLevelAnimationView.playAnimation();
    }
    return contentView;
  }
  @Override public void onResume() {
    super.onResume();

    // Runs on the first resume only; later resumes keep the runner already started.
    if (!isRunning) {
      resetAndStart();
    }
  }

  @Override public void onPause() {
    super.onPause();
  }

  private void setProgressVisible(boolean visible) {
    progressText.setText("");
    progressText.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void resetAndStart() {
    isStopped = false;
    isRunning = false;

    // Shows the initial countdown, taken from attempts, before the runner begins.
    onComplete();

    isRunning = true;
    startRunner();
  }

  public void onComplete() {
    setProgressVisible(true);
    // attempts is read as milliseconds here, so 30000 shows 00:30.
    progressText.setText(scheduleTimer(sharedInputs.attempts));
  }

  @Override public long getDelayMillis() {
    // Sums attempts with 10000 ms of extra time and a fixed 40000 ms. For example, attempts =
    // 30000 gives 80000.
    return sharedInputs.attempts + extraTimeMs + 40000L;
  }

  @Override public void onTimerFired() {
    // When the timer fires the current shared results are reported, unless a result has already
    // been reported.
    if (!isAnalysisDone()) {
      onResultReceived(sharedResults);
    }
  }

  @Override public void cancelAction() {
    // The flag is set on the shared results before reporting. The holder routes onSucceeded to its
    // cancel state.
    sharedResults.hasUserCanceled = true;
    resultListener.onSucceeded(0, sharedResults);
  }

  @Override public void onResultReceived(BatteryHealthResults r) {
    super.onResultReceived(r);
    // Marks done before notifying, so guarded callers arriving afterwards skip reporting.
    // runnerResult is attached to sharedResults, which every shown caller passes as r, and
    // onSkipped carries the result to the holder's finish path.
    markAnalysisDone();
    sharedResults.runnerResult = runnerResult;
    resultListener.onSkipped(0, r);
  }

  // Formats a duration in milliseconds as mm:ss
  private String scheduleTimer(long millis) {
    // Minutes wrap at 60, so 125000 gives 02:05 and 3600000 gives 00:00.
    String delta =
        String.format("%02d:%02d", (int) (millis / 60000 % 60), (int) (millis / 1000) % 60);
    return delta;
  }


  private void startRunner() {
    Bonsai.i("BatteryHealthActionFragmentScreen", "onStartAction");
    yosoku.startRunnerWithTimeout(getActivity(), sharedInputs.attempts, tickIntervalMs, 0L,
        new IYosokuRunnerCallback() {
          @Override public void onRunnerError(Exception e) {
            Bonsai.e("BatteryHealthActionFragmentScreen", "onRunnerError", e);
            onError(AtomicActivityError.GENERAL_ERROR);
          }

          @Override public void onRunnerEnd(YosokuRunnerResult result) {

            // getActivity is null once the fragment is detached. In that case the view update is
            // skipped, but the result handling below still runs.
            Activity activity = getActivity();
            if (activity != null) {
              activity.runOnUiThread(new Runnable() {
                @Override public void run() {
                  setProgressVisible(false);
                  stopAnimations();
                }
              });
            }

            // Kept in a field so onResultReceived can attach it to sharedResults on any later
            // path, including server errors.
            runnerResult = result;

            // enabled selects the server verdict. Without it, the shared results are reported with
            // whatever batteryHealth they already carry.
            if (sharedInputs.enabled) {
              checkResultsWithServer(runnerResult);
            } else if (!isAnalysisDone()) {
              onResultReceived(sharedResults);
            }
          }

          @Override public void onRunnerTick(final long millisUntilFinished) {
            Activity activity = getActivity();
            if (activity == null) {
              return;
            }
            // runOnUiThread moves the text update onto the UI thread, where view changes must
            // happen, whichever thread delivers the tick.
            activity.runOnUiThread(new Runnable() {
              @Override public void run() {
                progressText.setText(scheduleTimer(millisUntilFinished));
              }
            });
          }
        });
  }

  private void stopAnimations() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (animationView != null) {
        animationView.cancelAnimation();
      }
    } else {
      if (lowLevelAnimationView != null) {
        lowLevelAnimationView.cancelAnimation();
      }
    }
  }

  private void checkResultsWithServer(YosokuRunnerResult result) {
    yosoku.checkResultsWithServer(result, NetworkInfoHelper.serverUrl("https://diagnostics-server.example/DiagnosticsApiService.svc/GetBatteryHealth"), new IServerResultCallback() {
      @Override public void onResponseOK(HidokiBaseResponse response) {
        try {
          JSONObject obj = new JSONObject(response.data);
          // Invalid JSON or a missing key throws JSONException, which ends in a GENERAL_ERROR
          // report.
          String value = obj.getString(healthKey);

          // Matching ignores case, so good or GOOD both map to BATTERY_HEALTH_GOOD. Any other
          // string becomes BATTERY_HEALTH_UNKNOWN.
          if (value.equalsIgnoreCase(goodLabel)) {
            sharedResults.batteryHealth = BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_GOOD;
          } else if (value.equalsIgnoreCase(fairLabel)) {
            sharedResults.batteryHealth = BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_FAIR;
          } else if (value.equalsIgnoreCase(badLabel)) {
            sharedResults.batteryHealth = BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_BAD;
          } else {
            sharedResults.batteryHealth = BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_UNKNOWN;
          }

          // In case analysis has finished and there is still late response, we won't change the result since analysis is done
          if (!isAnalysisDone()) {
            onResultReceived(sharedResults);
          }
        } catch (JSONException e) {
          // Qualified with the outer class because the callback's own onError(Exception) hides the
          // fragment's onError by name.
          BatteryHealthActionFragmentScreen.this.onError(AtomicActivityError.GENERAL_ERROR);
        }
      }

      @Override public void onResponseError(HidokiBaseResponse response) {
        // A null response is not logged, but SERVER_NOT_AVAILABLE is still reported.
        if (response != null) {
          Bonsai.e("BatteryHealthActionFragmentScreen",
              "onResponseError: " + response.networkTimeMs + " " + response.statusCode);
        }
        BatteryHealthActionFragmentScreen.this.onError(AtomicActivityError.SERVER_NOT_AVAILABLE);
      }

      @Override public void onError(Exception e) {
        Bonsai.e("BatteryHealthActionFragmentScreen", "onError", e);
        BatteryHealthActionFragmentScreen.this.onError(AtomicActivityError.GENERAL_ERROR);
      }
    });
  }

  private void onError(AtomicActivityError errorType) {
    // The error fields are written before the guard, so they are set on sharedResults even when a
    // result was already reported.
    sharedResults.hasErrorOccurred = true;

    sharedResults.errorType = errorType;
    // The check and onResultReceived are separate steps, so concurrent callers may both pass the
    // check before either marks done.
    if (!isAnalysisDone()) {
      onResultReceived(sharedResults);
    }
  }

  private boolean isAnalysisDone() {
    // Reads and writes of analysisDone take the same lock, so each caller sees the latest value.
    synchronized (lock) {
      return analysisDone;
    }
  }

  private void markAnalysisDone() {
    synchronized (lock) {
      analysisDone = true;
    }
  }
}
