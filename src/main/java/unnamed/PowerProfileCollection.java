/*
 * Loads the device power profile through PowerProfileLoader with the SDK context and reads named
 * average-power values from it. getCpuActiveArray gives per-step active CPU power for a
 * caller-chosen step count, while getProfileValues gathers scalar entries and per-step or
 * per-level arrays into one map keyed by profile name.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.yosoku.reflection.powerProfile.PowerProfileAdapter;
import com.dordefen.yosoku.reflection.powerProfile.PowerProfileLoader;
import com.fendevex.diagnostics.sdk.DiagnosticsSDK;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class PowerProfileCollection
{
  private PowerProfileAdapter powerProfile = null;

  /**
   * Throws if loading fails, which in turn makes BatteryStatsCollection's constructor fail.
   */
  public PowerProfileCollection() throws IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InstantiationException, InvocationTargetException
  {
    initPowerProfile();
  }

  public PowerProfileAdapter getPowerProfile()
  {
    return powerProfile;
  }

  /**
   * Entries after a failure stay 0.0: with frequencyCount 4 and a failure at step 2 the result is
   * [a0, a1, 0.0, 0.0]. A negative count throws NegativeArraySizeException before the loop.
   */
  public double[] getCpuActiveArray(int frequencyCount)
  {
    double[] cpuActive = new double[frequencyCount];

    // Active CPU power per speed step; stops at the first failure
    for (int i = 0; i < frequencyCount; i++) {
      try {
        cpuActive[i] = powerProfile.getAveragePower("cpu.active", i);
      } catch (Exception e) {
        Bonsai.e("PowerProfileCollection", "error", e);
        break;
      }
    }
    return cpuActive;
  }

  /**
   * All lookups share one try block, so after the first exception the map holds only the keys put
   * before it; callers must expect missing keys, and an empty map if cpu.idle fails.
   */
  public Map<String, Object> getProfileValues()
  {
    Map<String, Object> valuesMap = new HashMap<>();

    try {


      valuesMap.put("cpu.idle", powerProfile.getAveragePower("cpu.idle"));
      valuesMap.put("battery.capacity", powerProfile.getAveragePower("battery.capacity"));
      valuesMap.put("cpu.normal", powerProfile.getAveragePower("cpu.normal"));
      valuesMap.put("cpu.full", powerProfile.getAveragePower("cpu.full"));
      valuesMap.put("cpu.awake", powerProfile.getAveragePower("cpu.awake"));
      valuesMap.put("dsp.audio", powerProfile.getAveragePower("dsp.audio"));
      valuesMap.put("bluetooth.active", powerProfile.getAveragePower("bluetooth.active"));
      valuesMap.put("bluetooth.at", powerProfile.getAveragePower("bluetooth.at"));
      valuesMap.put("bluetooth.on", powerProfile.getAveragePower("bluetooth.on"));
      valuesMap.put("gps.on", powerProfile.getAveragePower("gps.on"));
      valuesMap.put("radio.active", powerProfile.getAveragePower("radio.active"));



      // One radio.on value per entry of ACTIVITY_IDS, read by position 0 to 4.
      Double[] radioOn = new Double[BatteryStatsCollection.ACTIVITY_IDS.length];
      for (int n_x = 0; n_x < BatteryStatsCollection.ACTIVITY_IDS.length; n_x++)
        radioOn[n_x] = powerProfile.getAveragePower("radio.on", n_x);

      valuesMap.put("radio.on", radioOn);

      valuesMap.put("radio.scanning", powerProfile.getAveragePower("radio.scanning"));
      valuesMap.put("screen.full", powerProfile.getAveragePower("screen.full"));
      valuesMap.put("screen.on", powerProfile.getAveragePower("screen.on"));
      valuesMap.put("dsp.video", powerProfile.getAveragePower("dsp.video"));
      valuesMap.put("wifi.active", powerProfile.getAveragePower("wifi.active"));
      valuesMap.put("wifi.on", powerProfile.getAveragePower("wifi.on"));
      valuesMap.put("wifi.scan", powerProfile.getAveragePower("wifi.scan"));

      // The cpu.speeds and cpu.active arrays are sized by the speed-step count and added only
      // after every step is read, so a failure mid-loop omits both.
      Integer powerPorfileItems = powerProfile.getNumSpeedSteps();

      Double[] cpu_speeds = new Double[powerPorfileItems];
      Double[] cpuActive = new Double[powerPorfileItems];

      for (int n_cpu_speed = 0; n_cpu_speed < powerPorfileItems; n_cpu_speed++) {

        cpu_speeds[n_cpu_speed] = powerProfile.getAveragePower("cpu.speeds", n_cpu_speed);
        cpuActive[n_cpu_speed] = powerProfile.getAveragePower("cpu.active", n_cpu_speed);

      }
      valuesMap.put("cpu.speeds", cpu_speeds);
      valuesMap.put("cpu.active", cpuActive);
    } catch (Exception e) {
      Bonsai.e("PowerProfileCollection", "error", e);
    }

    return valuesMap;
  }

  private void initPowerProfile() throws IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException
  {
    powerProfile = new PowerProfileLoader(DiagnosticsSDK.getContext()).getAdapter();
  }

}
