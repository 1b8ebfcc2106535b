/*
 * Reads the system's hidden battery statistics through reflection and turns them into per-UID
 * records. Construction fetches a marshalled statistics blob from the batteryinfo service,
 * rebuilds a BatteryStatsImpl object from it, then loads the power profile; a failure in either
 * step makes the constructor throw. collectUidStats computes device-wide mobile and Wi-Fi
 * throughput figures once and hands them, with the power profile, sensor manager and recent-task
 * map, to one UidBatteryStats per UID entry. Every time query goes through invokeTimeMethod on the
 * same rebuilt stats object.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BatteryStatsCollection
{
  /**
   * Five activity indices, 0 to 4; PowerProfileCollection sizes its radio.on array by this length.
   */
  public static final int[] ACTIVITY_IDS = new int[]{
          0,
          1,
          2,
          3,
          4
  };

  private final String TAG = "BatteryStatsCollection";

  private final String batteryStatsImplClassName = "com.android.internal.os.BatteryStatsImpl";
  private final String iBatteryStatsClassName = "com.android.internal.app.IBatteryStats";
  private final String iBatteryStatsStubClassName = "com.android.internal.app.IBatteryStats$Stub";

  private final String batteryStatsClassName = "android.os.BatteryStats";
  private final String serviceManagerClassName = "android.os.ServiceManager";

  private final int[] activityTypes = new int[]{
          0,
          1,
          2,
          3,
          4
  };

  private final String uidClassName = "android.os.BatteryStats$Uid";
  private final String timerClassName = "android.os.BatteryStats$Timer";
  private final String procClassName = "android.os.BatteryStats$Uid$Proc";
  private final String sensorClassName = "android.os.BatteryStats$Uid$Sensor";
  private final String wakelockClassName = "android.os.BatteryStats$Uid$Wakelock";

  private ClassLoader classLoader;

  private PowerProfileCollection powerProfileCollection;
  private com.dordefen.yosoku.reflection.powerProfile.PowerProfileAdapter powerProfile;

  /**
   * Set in order by initialize; isReady needs both before collectUidStats does any work.
   */
  private boolean binderReady = false;
  private boolean statsReady = false;
  private Class batteryStatsImplClass = null;
  private Object batteryStats = null;

  /**
   * The uid is passed as the int argument of every reflected time method and, with pid, into each
   * UidBatteryStats.
   */
  private int uid;
  private int pid;

  public BatteryStatsCollection(int uid, int pid) throws NoSuchMethodException, IllegalAccessException, NoSuchFieldException, InstantiationException, InvocationTargetException, ClassNotFoundException
  {
    this.uid = uid;
    this.pid = pid;

    initialize();
  }

  /**
   * Each flag is raised only after its step returns, so an exception leaves the later flag false
   * and propagates out of the constructor.
   */
  private void initialize() throws ClassNotFoundException, NoSuchMethodException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException
  {
    loadBatteryStats();
    binderReady = true;

    initPowerProfile();
    statsReady = true;
  }

  private void initPowerProfile() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException
  {
    powerProfileCollection = new PowerProfileCollection();
    powerProfile = powerProfileCollection.getPowerProfile();
  }

  private void loadBatteryStats() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException
  {
    classLoader = DiagnosticsSDK.getContext().getClassLoader();

    batteryStatsImplClass = classLoader.loadClass(batteryStatsImplClassName);

    // get binder to service 'batteryinfo'
    Class serviceManager = classLoader.loadClass(serviceManagerClassName);
    // getService is static, so the receiver passed to invoke is ignored.
    IBinder binder = (IBinder) serviceManager.getMethod("getService", String.class).invoke(serviceManager, "batteryinfo");

    // Get instance for IBatteryStats
    Class iBatteryStatsStub = classLoader.loadClass(iBatteryStatsStubClassName);
    Object iBatteryStats = iBatteryStatsStub.getMethod("asInterface", IBinder.class).invoke(iBatteryStatsStub, binder);

    // Get statistics
    Class iBatteryStatsClass = classLoader.loadClass(iBatteryStatsClassName);
    // The stats arrive as a marshalled Parcel byte array, which is rebuilt below.
    byte[] statistics = (byte[]) iBatteryStatsClass.getMethod("getStatistics").invoke(iBatteryStats);

    Parcel p = Parcel.obtain();
    p.unmarshall(statistics, 0, statistics.length);
    // Rewind to the start so createFromParcel reads the data from its first byte.
    p.setDataPosition(0);

    batteryStatsImplClass = classLoader.loadClass(batteryStatsImplClassName);
    Field creatorField = batteryStatsImplClass.getField("CREATOR");
    Object creator = creatorField.get(batteryStatsImplClass);

    // The static CREATOR rebuilds a BatteryStatsImpl from the parcel; this object is the receiver
    // for getUidStats and every time method.
    batteryStats = ((Parcelable.Creator) creator).createFromParcel(p);

    if (batteryStatsImplClass == null || batteryStats == null) throw new IllegalAccessException();
  }

  private boolean isReady()
  {
    return binderReady && statsReady;
  }

  /**
   * Returns null when not ready, or when setup or an unchecked error in the loop throws. A UID
   * whose record fails with one of the three reflection exceptions is logged and skipped, so the
   * list can be shorter than the UID array.
   */
  public ArrayList<UidBatteryStats> collectUidStats()
  {
    ArrayList<UidBatteryStats> batteryStats = null;

    if (!isReady()) return batteryStats;

    try {
      Class<?> uidClass = classLoader.loadClass(uidClassName);
      Class<?> uProcClass = classLoader.loadClass(procClassName);

      Class<?> sensorClass = classLoader.loadClass(sensorClassName);
      Class<?> timerClass = classLoader.loadClass(timerClassName);
      Class<?> wakelockClass = classLoader.loadClass(wakelockClassName);

      batteryStats = new ArrayList<>();

      SparseArray Uids = getUidStats();
      double mbpr = getMobileBytesPerHour();

      double wbph = getWifiBytesPerHour();

      double mR = getMobileRatio();
      double wR = getWifiRatio();

      int num_user_ativity_types = getUserActivityTypesCount(uidClass);

      Map<Integer, ArrayList<String>> uidMap = ProcessesHelper.getRecentTaskPackages();

      Bonsai.d(TAG, "mbph=" + mbpr + " wbph=" + wbph + " mR=" + mR + " wR=" + wR);

      SensorManager sensorManager = (SensorManager) DiagnosticsSDK.getContext().getSystemService(Context.SENSOR_SERVICE);

      // elapsedRealtime is in milliseconds; multiplying by 1000 gives the microseconds the stats
      // methods take, and the result is passed to every UID record.
      long timeNow = invokeTimeMethod("computeBatteryRealtime", SystemClock.elapsedRealtime() * 1000, this.uid);

      for (int i = 0; i < Uids.size(); i++) {
        try {
          Object uid = Uids.valueAt(i);
          batteryStats.add(new UidBatteryStats(uidClass, uProcClass, sensorClass, timerClass, wakelockClass, uid, powerProfileCollection, sensorManager, this.uid, this.pid, timeNow, mbpr, wbph, mR, wR, num_user_ativity_types, uidMap));
        } catch (NoSuchMethodException noe) {
          Bonsai.e(TAG, "error", noe);
        } catch (IllegalAccessException iae) {
          Bonsai.e(TAG, "error", iae);
        } catch (InvocationTargetException ite) {
          Bonsai.e(TAG, "error", ite);
        }
      }
    } catch (Exception e) {
      Bonsai.e(TAG, "error", e);
      batteryStats = null;
    }
    return batteryStats;
  }

  /**
   * Reads the static NUM_USER_ACTIVITY_TYPES constant of the Uid class; returns 0 when it is
   * missing or unreadable.
   */
  private int getUserActivityTypesCount(Class<?> uidClass)
  {
    int count = 0;
    try {
      Field n_user_acitivity_types_field = uidClass.getDeclaredField("NUM_USER_ACTIVITY_TYPES");
      n_user_acitivity_types_field.setAccessible(true);
      // Field must be static class field, so Object obj = null
      count = (Integer) n_user_acitivity_types_field.get(null);
      Bonsai.d(TAG, "getUserActivityTypesCount = " + count);
    } catch (Exception e) {
      Bonsai.e(TAG, "error", e);
      count = 0;
    }

    return count;
  }

  /**
   * Divides mobile bytes since boot by radio data uptime in hours. Example: 1,800,000,000 µs is
   * 0.5 h, so 10,000,000 bytes give 20,000,000 bytes per hour. A zero uptime yields Infinity, or
   * NaN with zero bytes, since double division does not throw; only thrown errors return 0.
   */
  private double getMobileBytesPerHour()
  {
    double mobile_bph = 0;

    try {
      long timeNow = invokeTimeMethod("computeBatteryRealtime", SystemClock.elapsedRealtime() * 1000, uid);
      long btime = invokeTimeMethod("getRadioDataUptime", timeNow, uid);

      // Converted from microseconds, as is the Wi-Fi time below.
      double mobile_hours = btime / (double) TimeUnit.HOURS.toMicros(1);
      long mobile_bytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();

      mobile_bph = mobile_bytes / mobile_hours;
    } catch (Exception e) {
      Bonsai.e(TAG, "error", e);
      mobile_bph = 0;
    }

    return mobile_bph;
  }

  private double getWifiBytesPerHour()
  {
    double wifi_bph = 0;
    try {
      long timeNow = invokeTimeMethod("computeBatteryRealtime", SystemClock.elapsedRealtime() * 1000, uid);

      // SDK levels above 8 use getGlobalWifiRunningTime; earlier ones use getWifiRunningTime.
      long wtime = Build.VERSION.SDK_INT > 8 ?
              invokeTimeMethod("getGlobalWifiRunningTime", timeNow, uid) :
              invokeTimeMethod("getWifiRunningTime", timeNow, uid);

      double wifi_hours = wtime / (double) TimeUnit.HOURS.toMicros(1);
      // Wi-Fi bytes are all traffic minus mobile traffic, so any non-mobile interface counts here.
      long wifi_bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes() - (TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());

      wifi_bph = wifi_bytes / wifi_hours;

    } catch (Exception e) {
      Bonsai.e(TAG, "error", e);
      wifi_bph = 0;
    }

    return wifi_bph;
  }

  /**
   * Share of all traffic that is mobile; with no traffic at all the result is NaN (0.0 / 0.0)
   * rather than the 0 fallback.
   */
  private double getMobileRatio()
  {
    double mobile_ratio = 0;
    try {
      long mobile_bytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
      long all_bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();

      mobile_ratio = (double) mobile_bytes / (double) all_bytes;

    } catch (Exception e) {
      Bonsai.e(TAG, "error", e);
      mobile_ratio = 0;
    }

    return mobile_ratio;
  }

  /**
   * Computed from the same counters read again, so it need not be exactly 1 minus getMobileRatio
   * if traffic changes between reads.
   */
  private double getWifiRatio()
  {
    double wifi_ratio = 0;

    try {
      long wifi_bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes() - (TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
      long all_bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();

      wifi_ratio = (double) wifi_bytes / (double) all_bytes;

    } catch (Exception e) {
      Bonsai.e(TAG, "error", e);
      wifi_ratio = 0;
    }

    return wifi_ratio;
  }

  /**
   * Returns the per-UID SparseArray of the rebuilt stats; collectUidStats reads its values by
   * index.
   */
  private SparseArray getUidStats() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
  {
    Method uidstats = batteryStatsImplClass.getMethod("getUidStats");
    return (SparseArray) uidstats.invoke(batteryStats);
  }

  /**
   * Looks up a public (long, int) method by name on the BatteryStatsImpl class and calls it on the
   * rebuilt object; callers unbox the Long result.
   */
  private Long invokeTimeMethod(String name, long timeArg, int option) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
  {
    Method timeMethod = batteryStatsImplClass.getMethod(name, long.class, int.class);
    return (Long) timeMethod.invoke(batteryStats, timeArg, option);
  }
}
